/*
 * Supplies the OSS client with credentials by reading AliYun's federationToken each time it is
 * asked, so a token stored after the client was built is still used.
 */
package com.gardenix.aliyun;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

class TokenCredentialProvider extends OSSFederationCredentialProvider {

    final AliYun aliYun;

    TokenCredentialProvider(AliYun aliYun) {
        this.aliYun = aliYun;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return aliYun.federationToken;
    }
}
