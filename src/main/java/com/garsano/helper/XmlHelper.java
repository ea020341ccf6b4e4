/*
 * Provides two static XML-side utilities. One takes the first tab-separated field of a response
 * string. The other parses an XML string into a DOM document with external entity features off and
 * returns null on any failure.
 */
package com.garsano.helper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class XmlHelper {
    
    public static String GetMsgAndKey(String strResponse,String Code) {
        String Msg = "Error:\ufffd\u04ff\u06b4\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd";
        // Only a response with at least two tab-separated fields replaces the default error text:
        // "ok\tkey" gives "ok", while "ok" alone keeps the default.
        String[] response = strResponse.split("\t");
        if (response.length > 1) {
            Msg = response[0];
        }
        return Msg;
    }

    public static Document ParseXml(String strXml) {
        Document document = null;
        try {
            DocumentBuilderFactory domfac = DocumentBuilderFactory
                    .newInstance();
            // 禁止解析外部实体
            try {
                domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
                domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            InputStream stream = new ByteArrayInputStream(strXml
                    .getBytes("UTF-8"));
            domfac.setIgnoringElementContentWhitespace(true); 
            DocumentBuilder dombuilder = domfac.newDocumentBuilder();

            document = dombuilder.parse(stream);
            
        } catch (Exception e) {
            return null;
        }
        return document;
    }
}
