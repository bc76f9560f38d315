// Stand-in for a fingerprint scanner's RD service app (UIDAI Registered Device service): a device that can't be had
// here. It answers in.gov.uidai.rdservice.fp.INFO with the RD service's state and the device's info, and
// in.gov.uidai.rdservice.fp.CAPTURE with PID data built from the PID_OPTIONS it is sent: the Pid block (time stamp,
// as many fingers of the asked type as asked) in Data as base64, its SHA-256 in Hmac and a fresh session key in
// Skey. A real device encrypts Data and Hmac with that key and the key with UIDAI's; the stand-in has no such key.
// With no scanner plugged in (connected false, as a test may set it) INFO answers NOTREADY with DNC.
package stub.rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public class RdServiceActivity extends Activity {
    /** Whether a scanner is plugged in. */
    public static boolean connected = true;
    static final String DEVICE_INFO = "<DeviceInfo dpId=\"STUB.RD\" rdsId=\"STUB.RD.WIN.001\" rdsVer=\"1.0.0\""
            + " dc=\"5b1a3f0e-7c2d-4e8f-9a6b-0d4c2e1f3a5b\" mi=\"STUBFP10\" mc=\"U1RVQi1SRC1DRVJU\"/>";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if ("in.gov.uidai.rdservice.fp.CAPTURE".equals(getIntent().getAction())) {
            result.putExtra("PID_DATA", capture(getIntent().getStringExtra("PID_OPTIONS")));
        } else {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"" + (connected ? "READY" : "NOTREADY")
                    + "\" info=\"Stand-in RD service\"><Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/>"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/></RDService>");
            if (connected) result.putExtra("DEVICE_INFO", DEVICE_INFO);
            else result.putExtra("DNC", "Device not connected");
        }
        setResult(RESULT_OK, result);
        finish();
    }

    static String capture(String pidOptions) {
        Element opts;
        try {
            opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidOptions.trim()))).getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            opts = null;
        }
        if (opts == null) return response("710", "Invalid PidOptions", "");
        if (!connected) return response("720", "Device not connected", "");
        int fCount;
        try {
            fCount = Integer.parseInt(opts.getAttribute("fCount"));
        } catch (NumberFormatException e) {
            return response("710", "Invalid fCount", "");
        }
        String fType = opts.getAttribute("fType").isEmpty() ? "0" : opts.getAttribute("fType");
        String posh = opts.getAttribute("posh").isEmpty() ? "UNKNOWN" : opts.getAttribute("posh");
        StringBuilder bios = new StringBuilder();
        for (int i = 0; i < fCount; i++) {
            for (String type : fType.equals("2") ? new String[]{"FMR", "FIR"} : new String[]{fType.equals("1") ? "FIR" : "FMR"}) {
                byte[] template = new byte[256];
                RANDOM.nextBytes(template);
                bios.append("<Bio type=\"").append(type).append("\" posh=\"").append(posh).append("\">")
                        .append(base64(template)).append("</Bio>");
            }
        }
        String pid = "<Pid ts=\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date())
                + "\" ver=\"" + opts.getAttribute("pidVer") + "\" wadh=\"" + opts.getAttribute("wadh") + "\"><Bios>"
                + bios + "</Bios></Pid>";
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        byte[] pidBytes = pid.getBytes(StandardCharsets.UTF_8);
        String hmac;
        try {
            hmac = base64(MessageDigest.getInstance("SHA-256").digest(pidBytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return response("0", "Capture Success", DEVICE_INFO + "<Skey ci=\""
                + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + "\">" + base64(key) + "</Skey><Hmac>"
                + hmac + "</Hmac><Data type=\"" + ("1".equals(opts.getAttribute("format")) ? "P" : "X") + "\">"
                + base64(pidBytes) + "</Data>");
    }

    private static String response(String errCode, String errInfo, String rest) {
        return "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"" + errInfo + "\"/>" + rest + "</PidData>";
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
