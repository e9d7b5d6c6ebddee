package com.syrerio.pfdk.ful.cmdline;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FulBufferedInputStringStream extends BufferedInputStream
{

    private static final String COPYRIGHT = 
              "\n\nLicensed Materials - Property of Sample Vendor Inc.\n5698-TKS\n"
            + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";


    private static final String RAS_METHOD_READSTR = "readStr";
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulBufferedInputStringStream";


    public FulBufferedInputStringStream(InputStream is)
    {
        super(is);
    }

    /**
     * <p>Reads up to <code>wanted</code> bytes from the buffered input
     *    stream and puts them in a string.
     *</p>
     * @return String containing at most the next <code>wanted</code> bytes from the
     *         buffered input stream, or null at the end of the stream.
     */
    public String readStr(int wanted) throws IOException
    {
        String RAS_METHOD_NAME = RAS_METHOD_READSTR;
        long RAS_METHOD_FLAGS = 16384L;
        boolean RAS_SHOW_PARM = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_SHOW_PARM)
        {
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME, new Integer(wanted));
        }
        int length = -1; // default to EOF
        String b = "";
        byte [] bytes;
        // The buffer is sized to wanted. A negative value throws NegativeArraySizeException, and
        // zero makes read return 0 and the result "".
        bytes = new byte[wanted];

        try
        {
            // keep in mind read() will not always return the number of bytes requested.
            length = read(bytes, 0, wanted);
            if (length > -1)
            {
                // Only the bytes actually read are decoded, using the platform default charset.
                // For example, wanted 512 with 10 bytes available gives a string from those 10
                // bytes.
                b = new String(bytes, 0, length);
            }
        }
        catch (IOException ioex)
        {
            FulCmdlineLoggers.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, RAS_METHOD_FLAGS,
                                    "IOException during read", null, null, ioex);
            // The failure is logged in full first; the rethrown exception carries only the
            // original message plus a suffix.
            throw new IOException(ioex.getMessage() + " : Error trying to read from the input buffer.");
        }
        // read returns -1 only at end of stream, so null marks end of input, while a zero-byte
        // read still yields an empty string.
        if (length == -1)
        {
            b = null;
        }

        if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
        {
            FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }
        return b;
    }
}
