/*
 * Reads a bundled asset into bytes and turns the XML pay-code table into a PayOption. The
 * PayOption holds the table's name and code and one OptionalParams per item.
 */
package com.galvalio.pay.util;

import android.content.Context;

import com.galvalio.pay.result.OptionalParams;
import com.galvalio.pay.result.PayOption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the pay-code table: &lt;paycode name="app id" code="app key"&gt; holding one &lt;item&gt;
 * per game pay code (token) with its SMS, Unicom and CTE store codes.
 */
public class ConfigReader {

    public byte[] readAsset(String name, Context context) {
        try {
            return readAll(context.getAssets().open(name));
        } catch (IOException e) {
            Logger.log("no asset " + name);
            // A missing asset gives null; parse(null) then fails in its catch and also gives null.
            return null;
        }
    }

    /** Reads the stream to its end and closes it. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read gives -1 at the end of the stream, which ends the loop; each chunk is copied as it
        // is read.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Gives null when the data is not a well-formed table.
     */
    public PayOption parse(byte[] data) {
        PayOption option = new PayOption();
        List<OptionalParams> items = new ArrayList<OptionalParams>();
        // The list is attached before parsing, so the items added below appear in the returned
        // option.
        option.setItems(items);
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new ByteArrayInputStream(data), "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags matter and nesting is not checked, so an item outside paycode is
                // still collected.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("paycode".equals(parser.getName())) {
                    // A second paycode tag overwrites the first one's name and code.
                    option.setName(parser.getAttributeValue(null, "name"));
                    option.setCode(parser.getAttributeValue(null, "code"));
                } else if ("item".equals(parser.getName())) {
                    OptionalParams item = new OptionalParams();
                    // Absent attributes come back as null: for <item token="t1" payCode="p"/> the
                    // item has token t1, payCode p, and a null channel, userId and extras.
                    item.setToken(parser.getAttributeValue(null, "token"));
                    item.setChannel(parser.getAttributeValue(null, "channel"));
                    item.setUserId(parser.getAttributeValue(null, "userId"));
                    item.setPayCode(parser.getAttributeValue(null, "payCode"));
                    item.setExtra1(parser.getAttributeValue(null, "extra1"));
                    item.setExtra2(parser.getAttributeValue(null, "extra2"));
                    items.add(item);
                }
            }
            return option;
        } catch (Exception e) {
            Logger.log("bad pay-code table: " + e);
            // Any parse error drops the whole table, including items already read.
            return null;
        }
    }
}
