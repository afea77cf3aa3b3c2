/*
 * Runs a named command and returns its text result; only "telecommunication" is handled, and
 * anything else returns "".
 */
package com.norrovo.bitchbird;

import com.yi.common.Func;

public class Cmd {

    public static String strcmd(String cmd, String arg0, String arg1, String arg2, String arg3, String arg4)
    {
        String result = "";

        if(cmd.equals("telecommunication"))
        {
            result = Func.getTelecommunication(Bitchbird.m_instance);
            System.out.println(result);
        }

        return result;
    }
}
