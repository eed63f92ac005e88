/*
 * Keeps per-device client state for store requests. The client id lives only in memory; sign
 * parameters, language, HCR id, a backup store URL, salt, IV and several random keys live in the
 * preferences file DeviceSessionUpdateSDK_V1. One lazily created instance is shared. Keys are
 * loaded on first access, regenerated when missing or shorter than 32 characters, and then cached
 * in fields under keyLock, so later reads skip storage. refreshKeys replaces the secret and sign
 * keys at most once every two minutes, and the two encrypt methods return the current keys
 * encrypted with RsaCipher and encoded with ByteCodec.
 */
package com.huawei.updatesdk.service.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.updatesdk.sdk.foundation.common.log.core.Logger;
import com.huawei.updatesdk.sdk.foundation.util.ByteCodec;
import com.huawei.updatesdk.sdk.foundation.util.crypto.AesCipher;
import com.huawei.updatesdk.sdk.foundation.util.crypto.RandomKeyGenerator;
import com.huawei.updatesdk.sdk.foundation.util.crypto.RsaCipher;
import com.huawei.updatesdk.sdk.service.app.ApplicationContextHolder;
import com.huawei.updatesdk.support.preferences.PreferencesProvider;
import com.huawei.updatesdk.support.preferences.SharedPreferencesWrapper;
import com.huawei.updatesdk.support.security.KeyMaterialUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.GeneralSecurityException;

public final class DeviceSession {
    /**
     * Guards the secret, sign and work keys, the IV and lastRefreshTime; the zero-length array
     * serves only as a monitor.
     */
    private static final byte[] keyLock = new byte[0];
    /**
     * Guards instance creation and also the salt cache in getSaltKey, which does not use keyLock.
     */
    private static final Object instanceLock = new Object();
    private static DeviceSession instance;

    /**
     * Held only in memory and never written to preferences, so it is null until setClientId is
     * called.
     */
    private String clientId;
    private String secretKey = null;
    private String signKey = null;
    /**
     * Time in milliseconds of the last key generation; because it starts at 0, the first
     * refreshKeys call regenerates the keys.
     */
    private long lastRefreshTime = 0L;
    private String ivCache;
    private SharedPreferencesWrapper preferences;
    private String saltCache;
    private String workKey = null;

    private DeviceSession(Context context) {
        preferences = PreferencesProvider.getPreferences("DeviceSessionUpdateSDK_V1", context);
    }

    public static DeviceSession getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                // Created with the context that ApplicationContextHolder holds at the first call;
                // later calls reuse this instance.
                instance = new DeviceSession(ApplicationContextHolder.getInstance().getContext());
            }
            return instance;
        }
    }

    @SuppressLint("TrulyRandom")
    private String generateSecret(String key) {
        // Stored with putSecretString, which pairs with the getSecretString reads in getSignKey
        // and getSecretKey, so a generated key is found again after a restart.
        String result = RandomKeyGenerator.generateKey();
        preferences.putSecretString(key, result);
        return result;
    }

    public void handleEvent(int what, String backUrl) {
        // Only event code 3 is handled, storing backUrl as the backup store URL; any other code is
        // ignored.
        if (what == 3) {
            setStoreUrl(backUrl);
        }
    }

    public void setSignParam(String sign) {
        preferences.edit().putString("appstore.client.sign.param", sign).commit();
    }

    public String getSaltKey() {
        synchronized (instanceLock) {
            // The salt is created once and then read back from preferences; unlike the secret
            // keys, it is stored with plain putString.
            if (saltCache == null) {
                saltCache = preferences.getString("appstore.seed.salt.param", null);
                if (saltCache == null) {
                    saltCache = ByteCodec.encode(KeyMaterialUtil.createSalt());
                    preferences.putString("appstore.seed.salt.param", saltCache);
                }
            }
            return saltCache;
        }
    }

    public void setHcrId(String hcrId) {
        preferences.edit().putString("appstore.client.hcrId.param", hcrId).commit();
    }

    public String getSignParam() {
        return preferences.getString("appstore.client.sign.param", "");
    }

    public void setLanguage(String language) {
        preferences.edit().putString("updatesdk.language.key.param", language).commit();
    }

    public String getHcrId() {
        return preferences.getString("appstore.client.hcrId.param", "");
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getLanguage() {
        return preferences.getString("updatesdk.language.key.param", "");
    }

    public void setStoreUrl(String backStoreUrl) {
        if (TextUtils.isEmpty(backStoreUrl)) {
            return;
        }
        try {
            String originUrl = UrlConfig.getUrl();
            String originPath = new URL(originUrl).getPath();

            URL backUrl = new URL(backStoreUrl);
            StringBuilder sb = new StringBuilder();
            sb.append(backUrl.getProtocol());
            sb.append("://");
            sb.append(backUrl.getHost());

            int port = backUrl.getPort();
            // getPort returns -1 when the URL names no port, so the colon is added only for an
            // explicit port.
            if (port > -1) {
                sb.append(':');
                sb.append(port);
            }

            // Any query or fragment is dropped; only the path of the current URL is kept.
            sb.append(originPath);
            String backUrlResult = sb.toString();

            preferences.edit().putString("appstore.client.storeBackupUrl.param", backUrlResult).commit();
        } catch (Exception ex) {
            Logger.error("DeviceSession", "setStoreUrl error:" + ex.toString());
        }
    }

    public String getClientId() {
        return clientId;
    }

    @SuppressLint("TrulyRandom")
    public String getSignKey() {
        synchronized (keyLock) {
            if (signKey == null) {
                signKey = preferences.getSecretString("appstore.sign.secret.key.param", "");
                // A missing or short stored sign key causes both keys to be regenerated together,
                // which replaces secretKey even if it was already loaded.
                if (signKey == null || signKey.length() < 32) {
                    signKey = generateSecret("appstore.sign.secret.key.param");
                    secretKey = generateSecret("appstore.secret.key.param");
                    lastRefreshTime = System.currentTimeMillis();
                }
            }
            return signKey;
        }
    }

    @SuppressLint("TrulyRandom")
    public String getSecretKey() {
        synchronized (keyLock) {
            if (secretKey == null) {
                secretKey = preferences.getSecretString("appstore.secret.key.param", "");
                // Unlike getSignKey, this regenerates only the secret key.
                if (secretKey == null || secretKey.length() < 32) {
                    secretKey = generateSecret("appstore.secret.key.param");
                    lastRefreshTime = System.currentTimeMillis();
                }
            }
            return secretKey;
        }
    }

    public void refreshKeys() {
        try {
            synchronized (keyLock) {
                long currentTime = System.currentTimeMillis();
                // Limits regeneration to once per 120000 ms. Example: after a refresh at t=0, a
                // call at 100000 returns early, while a call at 130000 regenerates both keys and
                // records 130000.
                if (currentTime - lastRefreshTime < 120000) {
                    return;
                }
                lastRefreshTime = currentTime;
                // Both the fields and their stored copies are replaced, so a key read before this
                // call no longer matches storage.
                secretKey = generateSecret("appstore.secret.key.param");
                signKey = generateSecret("appstore.sign.secret.key.param");
            }
        } catch (Exception ex) {
            Logger.error("DeviceSession", "resetEncryptKey error: ");
        }
    }

    public String getSignEncryptKey2() {
        try {
            // Constant passed as the key argument to RsaCipher.encrypt; getEncryptKey2 uses the
            // same value.
            final String encryptKey2 =
                    "30820122300D06092A87B06C8D80156C1A6903345528DCE528BC5E8BECBA4E8D517543B41F39C204B95EC205F13719892C4D48968E85E8C195DA6C340107E5037B5EDBEE26B4BA3D42CE8EE584BB887FB3D65FAB6967594B5F0FBC4EF36596AB9B6C24DBE9A1BF7856E9669DAE8CA47579052C61316466E84DAAB130D4B898CF85E4F374D255D9AB4442DC11A772DADCEAC4F30248FB789B8A2F6545376FFBFDE638512346B7AA99259562EAFCFB64C915734BA117F83200B956F9F17F5"
                            + "72695794FECEFB1FD267F4F89B6A279BB77919312195C91A85974AD9DF74C35B0F068186189806C4FF2A9E238E63BCC7C76B943A0FF6C20C79889006C55B6D2F740DE1811E28E77C93E57E01D28F627876DB0C42C8834B172A3EB354C779F10E6312CA50203010001";
            // getSignKey may first generate and store a key; the key's UTF-8 bytes are encrypted
            // and the result is encoded with ByteCodec.
            byte[] keyEncrypt = RsaCipher.encrypt(getSignKey().getBytes("UTF-8"), encryptKey2);
            return ByteCodec.encode(keyEncrypt);
        } catch (Exception ex) {
            Logger.error("DeviceSession", "getSignEncryptKey() ");
        }
        // Any failure is logged and yields null, so callers must handle a null result.
        return null;
    }

    public String getEncryptKey2() {
        try {
            final String encryptKey2 = "30820122300D06092A87B06C8D80156C1A6903345528DCE528BC5E8BECBA4E8D517543B41F39C204B95EC205F13719892C4D48968E85E8C195DA6C340107E5037B5EDBEE26B4BA3D42CE8EE584BB887FB3D65FAB6967594B5F0FBC4EF36596AB9B6C24DBE9A1BF7856E9669DAE8CA47579052C61316466E84DAAB130D4B898CF85E4F374D255D9AB4442DC11A772DADCEAC4F30248FB789B8A2F6545376FFBFDE638512346B7AA99259562EAFCFB64C915734BA117F83200B956F9F17F5"
                    + "72695794FECEFB1FD267F4F89B6A279BB77919312195C91A85974AD9DF74C35B0F068186189806C4FF2A9E238E63BCC7C76B943A0FF6C20C79889006C55B6D2F740DE1811E28E77C93E57E01D28F627876DB0C42C8834B172A3EB354C779F10E6312CA50203010001";
            // Same steps as getSignEncryptKey2 but for the secret key; failures here also yield
            // null.
            byte[] keyEncrypt = RsaCipher.encrypt(getSecretKey().getBytes("UTF-8"), encryptKey2);
            return ByteCodec.encode(keyEncrypt);
        } catch (Exception ex) {
            Logger.error("DeviceSession", "getEncryptKey() " + ex.toString());
        }
        return null;
    }

    public String getIv() {
        synchronized (keyLock) {
            if (ivCache == null) {
                // The IV is created once, persisted with putString, and reused by every later
                // call, including after a restart.
                ivCache = preferences.getString("appstore.aes.iv.param", null);
                if (ivCache == null) {
                    ivCache = ByteCodec.encode(KeyMaterialUtil.createIv());
                    preferences.putString("appstore.aes.iv.param", ivCache);
                }
            }
            return ivCache;
        }
    }

    public String getWorkKey() {
        synchronized (keyLock) {
            if (workKey == null) {
                String tempKey = preferences.getString("appstore.work.secret.key.param", null);
                String tempIv = preferences.getString("appstore.work.iv.key.param", null);
                // The stored work key is kept encrypted under the root key from KeyMaterialUtil
                // with the IV stored beside it; both values are needed to decrypt it.
                if (tempKey != null && tempIv != null) {
                    workKey =
                            AesCipher.decrypt(tempKey, KeyMaterialUtil.getRootKey(),
                                    ByteCodec.decode(tempIv));
                }

                // A missing, undecryptable or short key is replaced by a fresh random key, which
                // is encrypted under the root key with a new IV.
                if (workKey == null || workKey.length() < 32) {
                    workKey = RandomKeyGenerator.generateKey();
                    byte[] ivBytes = KeyMaterialUtil.createIv();
                    String failMsg = "getWorkSecretKey AESBaseEncrypt UnsupportedEncodingException error.";

                    try {
                        tempKey = AesCipher.encrypt(workKey, KeyMaterialUtil.getRootKey(), ivBytes);
                    } catch (GeneralSecurityException ex1) {
                        failMsg = "getWorkSecretKey AESBaseEncrypt GeneralSecurityException error.";
                        Logger.error("DeviceSession", failMsg);
                    } catch (UnsupportedEncodingException ex2) {
                        Logger.error("DeviceSession", failMsg);
                    }

                    // The encrypted key and its IV are stored together so the next load decrypts
                    // with the matching IV.
                    preferences.putString("appstore.work.secret.key.param", tempKey);
                    preferences.putString("appstore.work.iv.key.param", ByteCodec.encode(ivBytes));
                }
            }
            return workKey;
        }
    }

    /**
     * Returns the value saved by setStoreUrl, or an empty string if none has been saved.
     */
    public String getStoreBackupUrl() {
        return preferences.getString("appstore.client.storeBackupUrl.param", "");
    }
}
