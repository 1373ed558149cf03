package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the magazine area of the API replacement. Data under "magazine": "items" (the
 * issues: itemId, magazineId, title, pages), "owned" (phone -> the item ids the user has) and
 * "readPages" (phone -> itemId -> the page last read). Each issue's PDF is served at
 * magazine/pdf/<itemId>.pdf, made from the data; an issue the server does not hold has no
 * such address (HTTP 404).
 */
class MagazineApi {

    static void register(ApiServer s) {
        s.route("api/magazine/mine", req -> {
            JsonObject user = req.user();
            JsonElement owned = magazine(s).getAsJsonObject("owned").get(user.get("phone").getAsString());
            JsonArray out = new JsonArray();
            if (owned != null) {
                for (JsonElement id : owned.getAsJsonArray()) {
                    JsonObject m = new JsonObject();
                    m.add("itemId", id);
                    m.addProperty("pdfUrl", "http://127.0.0.1:" + s.port() + "/" + pdfPath(id.getAsString()));
                    out.add(m);
                }
            }
            return out;
        });
        s.route("api/magazine/readPage", req -> {
            JsonObject user = req.user();
            String itemId = req.param("itemId");
            if (itemId == null || itemId.isEmpty()) {
                throw new ApiServer.ApiError(1001, "itemId missing");
            }
            JsonObject pages = magazine(s).getAsJsonObject("readPages");
            String phone = user.get("phone").getAsString();
            if (!pages.has(phone)) {
                pages.add(phone, new JsonObject());
            }
            pages.getAsJsonObject(phone).addProperty(itemId, req.intParam("page", 0));
            return null;
        });
        for (JsonElement e : magazine(s).getAsJsonArray("items")) {
            String itemId = e.getAsJsonObject().get("itemId").getAsString();
            s.route(pdfPath(itemId), req -> new ApiServer.Raw("application/pdf", pdf(item(s, itemId))));
        }
    }

    private static JsonObject magazine(ApiServer s) {
        return s.data().getAsJsonObject("magazine");
    }

    private static String pdfPath(String itemId) {
        return "magazine/pdf/" + itemId + ".pdf";
    }

    private static JsonObject item(ApiServer s, String itemId) throws ApiServer.ApiError {
        for (JsonElement e : magazine(s).getAsJsonArray("items")) {
            if (itemId.equals(e.getAsJsonObject().get("itemId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiServer.ApiError(404, "期刊不存在");
    }

    /** A PDF of the issue: one page per its "pages", each naming the magazine, issue and page. */
    private static byte[] pdf(JsonObject item) {
        int pages = Math.max(1, item.get("pages").getAsInt());
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (Magazine " + item.get("magazineId").getAsString() + ", issue "
                    + item.get("itemId").getAsString() + ", page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }
}
