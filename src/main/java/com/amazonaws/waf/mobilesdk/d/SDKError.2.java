package com.amazonaws.waf.mobilesdk.d;

public class SDKError {

    private static int nextState;
    private static int checksum;

    private static byte[] encodedStrings;
    private static int offset;

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Loads the encoded data; the time-based arithmetic only picks which offset is stored.
    static void initEncodedData() {
        byte[] decoded;
        try {

            int ii;
            int iii;
            iii = (int) System.currentTimeMillis();
            int iiii;
            iiii = ~(iii & (0xeeeffcde) | iii ^ 0xeeeffcde);
            int iiiii;
            iiiii = ~iii;
            int iiiv;
            iiiv = ~(iiiii & 0x1598bbb1 | iiiii ^ 0x1598bbb1 | 0x3356072b);
            int iv;
            iv = ~((0x1598bbb1 ^ iii) | 0x1598bbb1 & iii);
            int ivv;
            ivv = 974292071 - ~-(-((iiii & iiiv | iiii ^ iiiv) * -318))
                                + (iv & 0x2246040A | 0x2246040a ^ iv) * -318;

            int v;
            v = (~((iii & 0xEA67444E) | 0xEA67444E ^ iii) | 0xcca9f8d4) * 318;

            ii = (int) System.currentTimeMillis();

            int vi;
            vi = 130558632 + (0xabd905b2 ^ ii | 0xabd905b2 & ii) * -50 ;

            iii = ~(0x7637fadd & ii | 0x7637fadd ^ ii) | ~(~ii & 0x6231e0d1 | 0x6231e0d1 ^ 
                      ~ii | 0xabd905b2);

            iiii = vi + iii * 50;

            iiiii = ~ii;
            iiiv = ~((0x6231e0d1 ^ iiiii) | 0x6231e0d1 & iiiii);
            iiiv = iiiv & (0x14061a0c) | iiiv ^ 0x14061a0c;

            iv = ~(iiiii & 0xabd905b2 | iiiii ^ 0xabd905b2);
            iv = (iv & iiiv | iiiv ^ iv) * 50;

            if ((ivv ^ v) + ((v & ivv) << 1) > ((iv | iiii) + (iv & iiii))) {

                decoded = new byte[1216];
                System.arraycopy("".getBytes("ISO-8859-1"),0, decoded, 0, decoded.length);
                encodedStrings = decoded;
                offset = 19;

            } else {

                decoded = new byte[1216];
                System.arraycopy("".getBytes("ISO-8859-1"),0, decoded, 0, decoded.length);
                encodedStrings = decoded;
                offset = 62;

            }

            int i = nextState;
            checksum = (i & 35) + (i | 35);
            checksum %= 128;

        } catch (final Throwable throwable) {
            throw rethrow(throwable);
        }

    }
}
