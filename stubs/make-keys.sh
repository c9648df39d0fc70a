#!/bin/sh
# Makes the stubs' TLS key pair with the JDK's keytool, for every host name in stubs/hosts:
#   target/stub.p12      key pair, served by the stubs server's HttpsServer (password changeit)
#   target/trust.p12     its certificate, trusted by the JVMs (-Djavax.net.ssl.trustStore)
#   target/stub-cert.pem, target/stub-key.pem   the same pair for mosquitto
# Run from anywhere; it works in the project root.
set -e
cd "$(dirname "$0")/.."
mkdir -p target
rm -f target/stub.p12 target/trust.p12 target/stub-cert.pem target/stub-key.pem
SAN=$(grep -v '^#' stubs/hosts | awk '{ for (i = 2; i <= NF; i++) printf "dns:%s,", $i }')ip:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "san=$SAN" \
	-keystore target/stub.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore target/stub.p12 -storetype PKCS12 -storepass changeit -file target/stub-cert.pem
keytool -importcert -noprompt -alias stub -file target/stub-cert.pem -keystore target/trust.p12 -storetype PKCS12 -storepass changeit
openssl pkcs12 -in target/stub.p12 -nocerts -nodes -passin pass:changeit 2>/dev/null | openssl pkey -out target/stub-key.pem
# mosquitto may read it after dropping root; it is a throwaway test key
chmod 644 target/stub-key.pem target/stub-cert.pem
echo "made target/stub.p12, target/trust.p12, target/stub-cert.pem, target/stub-key.pem"
