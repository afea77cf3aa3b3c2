/*
 * Reads one entry of a shared-preferences XML file with a pull parser and stops at the first
 * matching element. Any failure, including a missing file or a null tag or name, gives an empty
 * string.
 */
package com.yi.common;

import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlHelp {

    // value of <tag name="name" ...> in a shared-preferences file, "" if absent
    public static String getString(String file, String tag, String name) {
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && tag.equals(parser.getName())
                        && name.equals(parser.getAttributeValue(null, "name"))) {
                    String value = parser.getAttributeValue(null, "value");
                    // Boolean and int entries hold their data in a value attribute. String entries
                    // hold it as element text, which nextText reads.
                    return value != null ? value : parser.nextText();
                }
            }
        } catch (Exception e) {
            // missing or unreadable file
        }
        return "";
    }
}
