/*
 * Holds shared cipher instances as static fields, grouped by algorithm in nested holder classes,
 * so callers write Crypto.AES.CFB or Crypto.SM4.ECB while RSA sits on the outer class itself.
 */
package com.zalmevel.rpa.sdk.utils.crypto;

import com.zalmevel.rpa.sdk.utils.crypto.ciphers.RSA;

public class Crypto {

    public static final RSA RSA = new RSA();

    public static class AES {

        /**
         * Created once at class load and shared by all callers; the AES mode classes hold no
         * fields, so one instance is enough.
         */
        public static final com.zalmevel.rpa.sdk.utils.crypto.ciphers.AES.ECB ECB = new com.zalmevel.rpa.sdk.utils.crypto.ciphers.AES.ECB();
        public static final com.zalmevel.rpa.sdk.utils.crypto.ciphers.AES.CFB CFB = new com.zalmevel.rpa.sdk.utils.crypto.ciphers.AES.CFB();

    }

    public static class DES {

        public static final com.zalmevel.rpa.sdk.utils.crypto.ciphers.DES.ECB ECB = new com.zalmevel.rpa.sdk.utils.crypto.ciphers.DES.ECB();

    }

    public static class SM4 {

        public static final com.zalmevel.rpa.sdk.utils.crypto.ciphers.SM4.ECB ECB = new com.zalmevel.rpa.sdk.utils.crypto.ciphers.SM4.ECB();

    }

}
