// The plain stand-in for the game server: web pages, images, card sounds, the word list and exchange rates.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class WebContent {

    /** A non-API answer: status, content type and body. */
    static final class Page {
        final int status;
        final String type;
        final byte[] body;

        Page(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** The welcome page's links: the sign-up actions the app's WelcomeFragment handles. */
    private static final String SIGN_UPS = "<p><a href=\"action:signup\">Play as a guest</a></p>"
            + "<p><a href=\"action:email_signup\">Sign up with e-mail</a></p>"
            + "<p><a href=\"action:fb_signup\">Sign up with Facebook</a></p>";

    private static final Map<String, String[]> PAGES = Map.of(
            "/", new String[] {"Welcome", "Collect the cards of your team, play them in contests and trade with other fans.", SIGN_UPS},
            "/welcome", new String[] {"Welcome", "Collect the cards of your team, play them in contests and trade with other fans.", SIGN_UPS},
            "/terms", new String[] {"Terms of Service", "Play fair, trade fair and be kind to other fans."},
            "/privacy", new String[] {"Privacy Policy", "Your fan name, team and cards are shown to other fans. Your e-mail address is not."},
            "/credits", new String[] {"Credits", "Made by the card club team."},
            "/support", new String[] {"Support", "Write to support@example.com and tell us what happened."});

    private final World world;

    WebContent(World world) {
        this.world = world;
    }

    Page serve(String method, String path, Map<String, String> params, byte[] body) {
        if (path.startsWith("/images/")) {
            if ("POST".equals(method) || "PUT".equals(method)) {
                synchronized (world) {
                    world.images.put(path, body);
                }
                return json(new JsonObject());
            }
            byte[] uploaded;
            synchronized (world) {
                uploaded = world.images.get(path);
            }
            return new Page(200, "image/png", uploaded != null ? uploaded : png(path));
        }
        if (path.startsWith("/sounds/")) {
            return new Page(200, "audio/wav", wav());
        }
        if (path.startsWith("/data/")) {
            String words = Json.str(world.seed, "blacklist", "");
            return new Page(200, "text/plain; charset=utf-8", words.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/exchange-rates")) {
            return json(rates(params.getOrDefault("base", "USD")));
        }
        if (path.equals("/verify")) {
            return verify(params.getOrDefault("code", ""));
        }
        String[] page = PAGES.get(path);
        if (page != null) {
            return html(200, page[0], page[1], page.length > 2 ? page[2] : "");
        }
        return html(404, "Not found", "There is no page at " + path + ".");
    }

    private Page verify(String code) {
        synchronized (world) {
            for (Fan f : world.fans) {
                if (!code.isEmpty() && code.equals(f.verifyCode)) {
                    f.verified = true;
                    f.verifyCode = null;
                    return html(200, "E-mail verified", "The address " + f.email + " is verified.");
                }
            }
        }
        return html(404, "Link expired", "This verification link is not valid any more.");
    }

    /** Rates against the base currency, as the exchange-rate service answers. */
    private JsonObject rates(String base) {
        JsonObject usd = Json.objAt(world.seed, "exchange_rates");
        double perUsd = "USD".equalsIgnoreCase(base) ? 1.0 : Json.dbl(usd, base.toUpperCase(), 1.0);
        JsonObject rates = new JsonObject();
        for (String currency : usd.keySet()) {
            if (!currency.equalsIgnoreCase(base)) {
                rates.addProperty(currency, Math.round(Json.dbl(usd, currency, 1.0) / perUsd * 10000) / 10000.0);
            }
        }
        if (!"USD".equalsIgnoreCase(base)) {
            rates.addProperty("USD", Math.round(1.0 / perUsd * 10000) / 10000.0);
        }
        return Json.obj("base", base.toUpperCase(), "date", LocalDate.now(ZoneOffset.UTC).toString(), "rates", rates);
    }

    static Page json(JsonObject o) {
        return new Page(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Page html(int status, String title, String text) {
        return html(status, title, text, "");
    }

    /** A page with the text and, after it, the given links (HTML). */
    private static Page html(int status, String title, String text, String links) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text.replace("<", "&lt;") + "</p>" + links + "</body></html>";
        return new Page(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A 16 x 16 PNG in one colour taken from the path, so different images look different. */
    static byte[] png(String path) {
        int rgb = path.hashCode() | 0x404040;
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[1024];
        int length = deflater.deflate(buffer);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[length];
        System.arraycopy(buffer, 0, idat, 0, length);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A tenth of a second of silence: 8 kHz, 8 bit, mono PCM. */
    static byte[] wav() {
        int samples = 800;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }
}
