/*
 * Holds one SSDP discovery result: the sender address, four headers pulled from the raw response
 * text, and device details read from a description XML document. The constructor fills the header
 * fields. parseDescription is called separately with the XML, filling the description fields and
 * logging the full toString. A field stays null if its tag never appears, while a missing header
 * becomes an empty string.
 */
package app.telemetry;

import java.io.StringReader;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import logging.Logger2;

public class SsdpDevice {
    public String hostAddress;
    public String location;
    public String server;
    public String st;
    public String usn;
    public String xmlBody;

    public String udn;
    public String friendlyName;
    public String manufacturer;
    public String modelName;
    public String deviceType;
    public String presentationUrl;
    public String serialNumber;
    public String modelUrl;
    public String modelNumber;
    public String modelDescription;
    public String manufacturerUrl;
    public String upc;

    /**
     * Each header absent from the response is stored as an empty string; response must be
     * non-null.
     */
    public SsdpDevice(String hostAddress, String response) {
        this.hostAddress = hostAddress;
        this.location = extractHeaderValue(response, "LOCATION: ");
        this.server = extractHeaderValue(response, "SERVER: ");
        this.usn = extractHeaderValue(response, "USN: ");
        this.st = extractHeaderValue(response, "ST: ");
    }

    /**
     * Case-insensitive lookup: the uppercase key is matched against an uppercased copy, at the
     * first occurrence anywhere in the text, not only at a line start.
     */
    public static String extractHeaderValue(String response, String key) {
        String value = "";
        String normalizedResponse = response.toUpperCase(Locale.US);
        int index = normalizedResponse.indexOf(key);
        if (index != -1) {
            index += key.length();
            // Cuts from the original text so the value keeps its case, ending at the first CRLF
            // after the key, which must exist; e.g. server: abc followed by CRLF gives abc for key
            // SERVER: .
            value = response.substring(index, normalizedResponse.indexOf("\r\n", index));
        }
        return value;
    }

    /**
     * Reads tags in document order and stores the text of each known one; fields set before an
     * exception are kept and the error is logged.
     */
    public final void parseDescription(String xmlDesc) {
        try {
            String nodeName;
            XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
            // With namespaces off, names are compared exactly as written, including any prefix,
            // and matching is case-sensitive.
            xmlParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xmlParser.setInput(new StringReader(xmlDesc));

            boolean deviceTagOpen = false;
            for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    nodeName = xmlParser.getName();
                    // The first device tag only sets the flag; a second one ends parsing, so tags
                    // after it, such as those of a nested device, are not read. Other tags are
                    // read wherever they appear before that point.
                    if ("device".equals(nodeName)) {
                        if (deviceTagOpen) {
                            break;
                        }
                        deviceTagOpen = true;
                    } else if ("deviceType".equals(nodeName)) {
                        // nextText returns the element's text and moves to its end tag.
                        deviceType = xmlParser.nextText();
                    } else if ("presentationURL".equals(nodeName)) {
                        presentationUrl = xmlParser.nextText();
                    } else if ("friendlyName".equals(nodeName)) {
                        friendlyName = xmlParser.nextText();
                    } else if ("manufacturer".equals(nodeName)) {
                        manufacturer = xmlParser.nextText();
                    } else if ("manufacturerURL".equals(nodeName)) {
                        manufacturerUrl = xmlParser.nextText();
                    } else if ("modelDescription".equals(nodeName)) {
                        modelDescription = xmlParser.nextText();
                    } else if ("modelName".equals(nodeName)) {
                        modelName = xmlParser.nextText();
                    } else if ("modelNumber".equals(nodeName)) {
                        modelNumber = xmlParser.nextText();
                    } else if ("modelURL".equals(nodeName)) {
                        modelUrl = xmlParser.nextText();
                    } else if ("serialNumber".equals(nodeName)) {
                        serialNumber = xmlParser.nextText();
                    } else if ("UDN".equals(nodeName)) {
                        udn = xmlParser.nextText();
                    } else if ("UPC".equals(nodeName)) {
                        upc = xmlParser.nextText();
                    }
                }
            }

            // Logged only when parsing reached the end without an exception.
            Logger2.log(toString());
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public String toString() {
        return "|FriendlyName=" + friendlyName +
                "|ModelName=" + modelName +
                "|HostAddress=" + hostAddress +
                "|Location=" + location +
                "|Server=" + server +
                "|USN=" + usn +
                "|ST=" + st +
                "|DeviceType=" + deviceType +
                "|PresentationURL=" + presentationUrl +
                "|SerialNumber=" + serialNumber +
                "|ModelURL=" + modelUrl +
                "|ModelNumber=" + modelNumber +
                "|ModelDescription=" + modelDescription +
                "|Manufacturer=" + manufacturer +
                "|ManufacturerURL=" + manufacturerUrl +
                "|BaseURL=" + location +
                "|UDN=" + udn +
                "|UPC=" + upc;
    }
}
