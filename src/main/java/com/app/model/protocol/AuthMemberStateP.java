/*
 * Reply model whose member object carries a single register_auth flag. The nested class is
 * Serializable, so that flag can be stored on its own apart from the reply.
 */
package com.app.model.protocol;

import java.io.Serializable;

/**
 * Member authorisation state of the signed-in merchant.
 */
public class AuthMemberStateP extends BaseProtocol {
    private AuthMemberStateB member;

    public AuthMemberStateB getMember() {
        return member;
    }

    public void setMember(AuthMemberStateB member) {
        this.member = member;
    }

    /** register_auth: 1 open, 2 closed. */
    public static class AuthMemberStateB implements Serializable {
        /**
         * Defaults to 0 if never set, which is neither of the two documented values.
         */
        private int register_auth;

        public int getRegister_auth() {
            return register_auth;
        }

        public void setRegister_auth(int register_auth) {
            this.register_auth = register_auth;
        }
    }
}
