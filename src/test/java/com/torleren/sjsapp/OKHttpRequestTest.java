package com.torleren.sjsapp;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.exception.AuthorityException;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.utils.DES3;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Error paths of network/OKHttpRequest against the stand-in. */
public class OKHttpRequestTest extends JobTestBase {

    /** Posts synchronously; returns what reached the callback (the reply or the exception). */
    private Object post(String path, HashMap<String, Object> params) {
        // A one-element array lets the anonymous callback store a value that the method then
        // returns; if no callback ran before the return, null comes back.
        Object[] out = new Object[1];
        new OKHttpRequest<WrapperEntity>(RuntimeEnvironment.getApplication()).requestPost(path, params, WrapperEntity.class,
                new ResultCallback<WrapperEntity>() {
                    public void onSuccess(WrapperEntity result) { out[0] = result; }
                    public void onFailure(Exception e) { out[0] = e; }
                });
        return out[0];
    }

    @Test
    public void otherMsgCodeReachesOnSuccessWithMessage() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the fields DES3-encoded, for a phone that no test registers, so the login is
        // refused with a message.
        params.put("phone", DES3.encode("13900000000"));
        params.put("password", DES3.encode(PASSWORD));
        WrapperEntity reply = (WrapperEntity) post("/authority/login", params);
        assertTrue(reply.getMsgCode() != 100);
        assertEquals("该手机号未注册", reply.getMessage());
    }

    @Test
    public void msgCode101ClearsLoginAndFailsWithAuthorityException() throws Exception {
        register();
        server.dropTokens(PHONE);
        // The client still holds its credential, since dropping tokens only changes the server.
        assertTrue(DataManager.getInstance().isLogin());
        assertTrue(post("/user/queryRealName", new HashMap<>()) instanceof AuthorityException);
        assertFalse(DataManager.getInstance().isLogin());
        assertNull(DataManager.getInstance().getMemberCredential());
    }

    @Test
    public void unreachableServerArrivesAtOnFailure() throws Exception {
        networkDown();
        // networkDown() points the base address at a closed port, so the connection failure
        // arrives as an IOException.
        assertTrue(post("/constants/bankList", new HashMap<>()) instanceof IOException);
    }
}
