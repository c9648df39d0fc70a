#!/bin/bash
# Starts what the app needs beside its JVM: makes the key pair if it is missing, then starts
# mosquitto (MQTT over TLS on 3883 and 4883) in the background. With the argument "server" it
# also starts the stubs server as its own process (needs `mvn test-compile` first); tests start
# it themselves with stubs.server.StubServer.start().
set -e
cd "$(dirname "$0")/.."
[ -f target/stub.p12 ] && [ -f target/trust.p12 ] && [ -f target/stub-key.pem ] || bash stubs/make-keys.sh
sed "s#target/#$PWD/target/#g" stubs/mosquitto.conf > target/mosquitto.conf
mosquitto -c target/mosquitto.conf > target/mosquitto.log 2>&1 &
echo $! > target/mosquitto.pid
i=0
until (exec 3<>/dev/tcp/127.0.0.1/3883) 2>/dev/null; do
	i=$((i + 1))
	if [ $i -gt 50 ] || ! kill -0 "$(cat target/mosquitto.pid)" 2>/dev/null; then
		echo "mosquitto did not start:"; cat target/mosquitto.log; exit 1
	fi
	sleep 0.1
done
echo "mosquitto is up (pid $(cat target/mosquitto.pid)); stop it with: kill \$(cat target/mosquitto.pid)"
if [ "$1" = server ]; then
	java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=target/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit \
		-cp target/test-classes stubs.server.StubServer > target/stubs-server.log 2>&1 &
	echo $! > target/stubs-server.pid
	i=0
	until (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null; do
		i=$((i + 1))
		if [ $i -gt 100 ] || ! kill -0 "$(cat target/stubs-server.pid)" 2>/dev/null; then
			echo "stubs server did not start:"; cat target/stubs-server.log; exit 1
		fi
		sleep 0.1
	done
	echo "stubs server is up (pid $(cat target/stubs-server.pid)); stop it with: kill \$(cat target/stubs-server.pid)"
fi
