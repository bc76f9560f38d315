// Backend stand-in (stubs/server): password change, MPIN reset, feedback (kept per user, read back at /stub/feedback),
// profile update, KYC submission and the company's bank details (seed config "bankdetails").
package com.zennorel.stubserver;

import com.zennorel.config.AppConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zennorel.stubserver.StubServer.status;

class ProfileApi {
    /** The profile fields a user may change; the login reply sends them back under the same names. */
    static final String[] PROFILE = {AppConfig.FIRST_NAME, AppConfig.LAST_NAME, AppConfig.EMAIL, AppConfig.DOB,
            AppConfig.AADHAAR_NUMBER, AppConfig.PAN_CARD, AppConfig.GSTIN};

    static void register(StubServer s) {
        s.session("changepassword", (u, f) -> {
            if (!u.password.equals(f.get(AppConfig.OLD_PASSWORD))) return status("FAILED", "The old password is wrong");
            String password = f.getOrDefault(AppConfig.NEW_PASSWORD, "");
            if (password.isEmpty()) return status("FAILED", "Enter a new password");
            u.password = password;
            return status("SUCCESS", "Your password has been changed");
        });
        s.session("resetmpin", (u, f) -> {
            String mpin = f.getOrDefault(AppConfig.MPIN, "");
            if (!mpin.matches("\\d{4,6}")) return status("FAILED", "The MPIN must have 4 to 6 digits");
            u.fields.put("tpin", mpin); // checked by RechargeApi's checkpin
            return status("SUCCESS", "Your new MPIN is set");
        });
        Map<String, List<String>> feedback = new HashMap<>(); // username -> messages, oldest first
        s.session("feedback", (u, f) -> {
            String message = f.getOrDefault(AppConfig.MESSAGE, "").trim();
            if (message.isEmpty()) return status("FAILED", "Write your feedback first");
            feedback.computeIfAbsent(u.username, k -> new ArrayList<>()).add(message);
            return status("SUCCESS", "Thank you for your feedback");
        });
        s.get("/stub/feedback", (path, query) -> { // the back office's view: the user's last message
            List<String> messages = feedback.get(query.getOrDefault("username", ""));
            return messages == null ? null : messages.get(messages.size() - 1).getBytes(StandardCharsets.UTF_8);
        });
        s.session("updateprofile", (u, f) -> {
            for (String key : PROFILE) u.fields.put(key, f.getOrDefault(key, "").trim());
            return status("SUCCESS", "Your profile has been saved");
        });
        s.session("kyc", (u, f) -> {
            String aadhaar = f.getOrDefault(AppConfig.AADHAAR_NUMBER, ""), pan = f.getOrDefault(AppConfig.PAN_CARD, "");
            if (aadhaar.isEmpty() || pan.isEmpty()) return status("FAILED", "Enter your Aadhaar number and PAN");
            u.kyc = new HashMap<>();
            for (String k : "aadhaarfilepath aadhaarfile2path pancardfilepath profilepicturepath shoppicturepath".split(" ")) u.kyc.put(k, "");
            u.kyc.put("aadhaarnumber", aadhaar);
            u.kyc.put("pancard", pan);
            u.fields.put("kycstatus", "PENDING");
            u.fields.put("kycremark", "Submitted for verification");
            return status("SUCCESS", "Your KYC has been submitted for verification");
        });
        s.session("bankdetails", (u, f) -> status("SUCCESS", s.seed.config.get("bankdetails").getAsString()));
    }
}
