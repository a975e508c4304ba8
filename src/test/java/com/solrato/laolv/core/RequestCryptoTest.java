/*
 * Checks the app's request encryption in two ways. End to end, the BackendServer records whether
 * each body arrived encrypted, along with its decoded JSON. At the wire, an interceptor is
 * appended to the app's own OkHttp client; it decrypts the outgoing body with the JDK's AES and
 * answers with an encrypted reply. The private helpers rebuild the key from three request headers
 * and provide AES/ECB, hex and unhex for that interceptor.
 */
package com.solrato.laolv.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.laolv.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import unnamed.ApiClient;
import unnamed.ApiHttpClientFactory;
import unnamed.AppConfig;
import unnamed.RequestBodies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Request signing and encryption: bodies to UrlConfig.apiPaths leave the app's OkHttp
 * client as {"params": hex of AES/ECB(json)} keyed by MD5(device-imei + timestamp + bury), other
 * paths go plain; an encrypted {"res":{"data":hex}} reply is decrypted in place.
 */
public class RequestCryptoTest extends AppTestSupport {

    @Test
    public void listedPathsReachTheBackendEncryptedOthersPlain() {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("phone", PHONE);
        login.put("password", "a1b2c3");
        login.put("deviceName", "司机的手机");
        // blockingFirst waits for each reply, so the server has recorded both requests before
        // lastRequest reads them. The same map goes to a listed path (login) and an unlisted one
        // (checkPhone).
        ApiClient.getInstance().getService().login(RequestBodies.mapToJsonBody(login)).blockingFirst();
        ApiClient.getInstance().getService().checkPhone(RequestBodies.mapToJsonBody(login)).blockingFirst();

        BackendServer.Recorded encrypted = server.lastRequest("driver/common/login");
        assertTrue(encrypted.encrypted);
        // The decrypted login body equals the map as Gson JSON, so encryption loses nothing,
        // including the non-ASCII device name.
        assertEquals(new Gson().toJsonTree(login), encrypted.bodyJson());
        BackendServer.Recorded plain = server.lastRequest("common/driver/common/checkPhone");
        assertFalse(plain.encrypted);
        // The plain checkPhone body decodes to the same JSON, so only the transport form differs
        // between the two paths.
        assertEquals(encrypted.bodyJson(), plain.bodyJson());
    }

    @Test
    public void wireFormatAndEncryptedReplyDecryptedInPlace() throws Exception {
        String sent = "{\"phone\":\"13800138000\",\"newPwd\":\"新密码1\"}";
        String secret = "{\"accessToken\":\"令牌-42\"}";
        // A one-element array lets the interceptor lambda hand the body it saw back to the test,
        // since captured locals must be effectively final.
        String[] seen = new String[1];
        // Plays the server at the end of the app's own client: checks the wire body with the JDK's
        // AES and answers with the reply encrypted under the same key.
        OkHttpClient client = new ApiHttpClientFactory().createClient(AppConfig.timeoutSeconds, true).newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Buffer body = new Buffer();
                    request.body().writeTo(body);
                    seen[0] = body.readUtf8();
                    // The key depends on headers the app's client must already have set on the
                    // request. Without them, string concatenation would build the key from "null"
                    // text.
                    byte[] key = signKey(request.header("device-imei") + request.header("timestamp")
                            + request.header("bury"));
                    JsonObject wire = JsonParser.parseString(seen[0]).getAsJsonObject();
                    // A body counts as encrypted only when it is exactly {"params": ...}.
                    // Otherwise seen keeps the raw text, which lets the same interceptor check the
                    // plain path.
                    if (wire.size() == 1 && wire.has("params")) {
                        seen[0] = new String(aes(Cipher.DECRYPT_MODE, key,
                                unhex(wire.get("params").getAsString())), StandardCharsets.UTF_8);
                    }
                    // The reply is encrypted on every path, so the two calls below show whether
                    // the app decrypts it by path.
                    String reply = "{\"status\":0,\"msg\":\"ok\",\"res\":{\"data\":\""
                            + hex(aes(Cipher.ENCRYPT_MODE, key, secret.getBytes(StandardCharsets.UTF_8))) + "\"}}";
                    // Answers without chain.proceed, so no request reaches the network.
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), reply)).build();
                }).build();
        RequestBody json = RequestBody.create(MediaType.get("application/json; charset=utf-8"), sent);

        JSONObject listed = new JSONObject(client.newCall(new Request.Builder()
                .url(server.baseUrl() + "driver/common/setPassword").post(json).build()).execute().body().string());
        assertEquals(sent, seen[0]);
        // For the listed setPassword path, "res" now holds the decrypted JSON text as a string
        // instead of the {"data": hex} object.
        assertEquals(secret, listed.getString("res"));

        JSONObject other = new JSONObject(client.newCall(new Request.Builder()
                .url(server.baseUrl() + "driver/user/updateUserInfo").post(json).build()).execute().body().string());
        assertEquals(sent, seen[0]);
        // updateUserInfo is not listed: its body went out plain, and its reply keeps "res" as the
        // undecrypted object.
        assertTrue(other.get("res") instanceof JSONObject);
    }

    /** First 16 characters of the upper-case hex MD5 of text. */
    private static byte[] signKey(String text) {
        try {
            // MD5 gives 16 bytes, which hex turns into 32 characters. Upper-casing them and
            // keeping the first 16 yields 16 ASCII bytes, exactly an AES-128 key.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return hex(md5).toUpperCase(Locale.ROOT).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        } catch (java.security.NoSuchAlgorithmException e) {
            // MD5 is an algorithm every JDK must provide, so this only turns the checked exception
            // into a test failure.
            throw new AssertionError(e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            // ECB takes no IV, and PKCS5 padding rounds the length up to whole 16-byte blocks: a
            // 25-byte plaintext encrypts to 32 bytes.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new AssertionError("AES with the signed key failed", e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // For a byte, %x formats negative values as unsigned, so -1 becomes "ff", not
            // "ffffffff". The output is lowercase.
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static byte[] unhex(String text) {
        // Expects an even number of hex digits; an odd last digit is dropped.
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Parses each pair as 0 to 255 and narrows it to a byte: "ff" gives 255, stored as -1.
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
