// Backend stand-in (stubs/server): the policy pages and the banner images (one solid colour each, drawn here).
package com.zennorel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

class PagesApi {
    static void register(StubServer s) {
        String site = s.seed.config.get("websitename").getAsString();
        String contact = "<p>Questions: " + s.seed.config.get("supportemail").getAsString() + ", "
                + s.seed.config.get("supportcontact").getAsString() + ".</p>";
        s.get("/terms-conditions", (p, q) -> StubServer.html("Terms and Conditions",
                "<p>By using " + site + " you agree to use the services only for lawful payments and to keep your"
                        + " login and PIN secret.</p>" + contact));
        s.get("/privacy-policy", (p, q) -> StubServer.html("Privacy Policy",
                "<p>" + site + " keeps your name, mobile number and transactions only to provide its services.</p>" + contact));
        s.get("/refund-policy", (p, q) -> StubServer.html("Refund Policy",
                "<p>A failed transaction is refunded to your wallet within 24 hours.</p>" + contact));
        s.get("/payment-terms", (p, q) -> StubServer.html("Payment Terms",
                "<p>Wallet top-ups are credited after the payment is confirmed.</p>" + contact));
        s.get("/uploads/", (p, q) -> {
            for (JsonElement e : s.seed.banners) {
                JsonObject b = e.getAsJsonObject();
                if (p.equals("/" + b.get("bannerurl").getAsString())) {
                    BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.decode(b.get("color").getAsString()).getRGB();
                    for (int i = 0; i < 64 * 24; i++) image.setRGB(i % 64, i / 64, rgb);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", out);
                    return out.toByteArray();
                }
            }
            return null;
        });
    }
}
