package com.solterio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the festival's web API (api.tickets.example and api.festival.example), which
 * can't be reached here: a small working server that answers from its data file and its own
 * state (users, tickets, shared planners). Run alone: ApiServer PORT DATA_FILE.
 *
 * <h2>Contract</h2>
 * Every request is GET or POST to {@code /?action=NAME}; parameters come in the query, and for a
 * POST also as a form (application/x-www-form-urlencoded). An answer is 200 with a JSON array, or
 * an error status with an empty body, which the app treats as a failure: 400 a parameter is
 * missing, 401 wrong password, 404 unknown event, artist, partner, FAQ, user or ticket, 409 the
 * email has an account already.
 * <pre>
 * action             parameters                                  answer: array of
 * v1.organisation    -                                           {APPBACKGROUNDIMAGE, EMAILADDRESS}
 * v1.events          -                                           {EVENTGUID, EVENTID, NAME, APPLOGO} per event
 * v1.event           eventGUID                                   the event's settings (below)
 * v1.artists         eventGUID                                   {ARTISTID, NAME, IMAGE} per artist
 * v1.partners        eventGUID                                   {PARTNERID, NAME, IMAGE} per partner
 * v1.artist          eventGUID, id (ARTISTID)                    {STAGETITLE, SETTIME, IMAGE, NAME, WEBSITE, SUMMARY,
 * v1.partner         eventGUID, id (PARTNERID)                    ARTISTID, TWITTER, FACEBOOK, YOUTUBE, SPOTIFY}
 * v1.settimes        eventGUID                                   {NAME, TITLE (stage), SETTIME, ARTISTID} per set
 * v1.stages          eventGUID                                   {title, setTimes: [{title, name, setTime, artistID}]} per stage
 * v1.faqs            eventGUID                                   {FAQID, ORDERBY, TITLE, IMAGE} per page
 * v1.faq             faqID                                       {SUMMARY, IMAGE}
 * v1.getUserTickets  email                                       the user's tickets (ticket fields below, less OWNER,
 *                                                                plus EVENTNAME, APPLOGO, APPBACKGROUNDIMAGE of its event)
 * v1.checkEmail      email                                       {EXISTS: "true" or "false"}
 * v1.login           email, password, token                      {EMAIL, FIRSTNAME, LASTNAME}
 * v1.createUser      email, password, firstname, lastname,       {SUCCESS: "true"}; adds the user
 *                    gender, city
 * v1.sharePlanner    eventGUID, entries (JSON array of           {IMAGE: URL of a PNG that lists the entries}
 *                    {NAME, TITLE, SETTIME})
 * v1.sendTicket      email (owner), toEmail, ticketHolderID,     {SUCCESS: "true"}; the ticket moves to toEmail's user
 *                    itemGUID
 * </pre>
 * Pictures: GET /images/NAME.png is a one-colour placeholder for each image path that the data
 * names, and /images/frame/NAME.png a selfie overlay, a border round a clear middle;
 * GET /planners/N.png is a shared planner. Image paths in the data are made absolute
 * with the request's Host header.
 * <p>
 * Data file, JSON: {organisation: {APPBACKGROUNDIMAGE, EMAILADDRESS}, events: [{EVENTGUID,
 * EVENTID, NAME, APPLOGO, the v1.event settings (CUSTOMBUTTONTEXT, CUSTOMBUTTONURL,
 * DISPLAYSETTIMES, APPMAP, INSTAGRAM, DISPLAYPARTNERS, SELFIEIMAGE, SELFIEIMAGES [{IMAGE}],
 * SELFIEHASHTAG, STARTDATETIME, BUTTONBACKGROUND, BUTTONTEXT, APPBACKGROUNDIMAGE), artists: [the
 * v1.artist fields], partners: [the same with PARTNERID], faqs: [{FAQID, ORDERBY, TITLE, IMAGE,
 * SUMMARY}]}], users: [{EMAIL, PASSWORD, FIRSTNAME, LASTNAME, GENDER, CITY}], tickets: [{OWNER
 * (a user's EMAIL), EVENTGUID, INVENTORYTITLE, TICKETHOLDERID, ITEMGUID, ITEMID,
 * VERIFICATIONNAME, VERIFICATIONDATEOFBIRTH, BARCODE, TICKETRESALE, ALREADYINRESALE}]}
 */
public class ApiServer {
    private static final String[] EVENT_SETTINGS = {"CUSTOMBUTTONTEXT", "CUSTOMBUTTONURL", "DISPLAYSETTIMES", "APPMAP",
            "INSTAGRAM", "DISPLAYPARTNERS", "SELFIEIMAGE", "SELFIEIMAGES", "SELFIEHASHTAG", "STARTDATETIME",
            "BUTTONBACKGROUND", "BUTTONTEXT", "APPBACKGROUNDIMAGE"};
    private static final String[] DETAILS = {"STAGETITLE", "SETTIME", "IMAGE", "NAME", "WEBSITE", "SUMMARY", "ARTISTID",
            "TWITTER", "FACEBOOK", "YOUTUBE", "SPOTIFY"};

    private final HttpServer server;
    private final JsonObject data;
    private final String dataText;
    private final List<byte[]> planners = new ArrayList<>();

    /**
     * An error status, answered with an empty body.
     */
    static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public ApiServer(int port, String dataFile) throws IOException {
        dataText = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        data = JsonParser.parseString(dataText).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts answering and returns the server's address, such as http://127.0.0.1:8080.
     */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String address = new ApiServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("Festival API stub listening on " + address);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/") && dataText.contains("\"" + path + "\"")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/planners/")) {
                int n = Integer.parseInt(path.replaceAll("\\D", ""));
                if (n >= planners.size()) {
                    throw new Failure(404, "no planner " + n);
                }
                send(exchange, 200, "image/png", planners.get(n));
            } else if (path.equals("/")) {
                Map<String, String> params = params(exchange);
                String json = new Gson().toJson(answer(params.get("action"), params, "http://" + exchange.getRequestHeaders().getFirst("Host")));
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Failure(404, "no " + path);
            }
        } catch (Failure failure) {
            System.err.println("stub API: " + failure.status + " " + failure.getMessage());
            send(exchange, failure.status, "text/plain", new byte[0]);
        }
    }

    private JsonArray answer(String action, Map<String, String> params, String host) throws Failure, IOException {
        JsonArray answer = new JsonArray();
        if (action == null) {
            throw new Failure(400, "no action");
        }
        switch (action) {
            case "v1.organisation":
                answer.add(withImages(data.getAsJsonObject("organisation"), host));
                break;
            case "v1.events":
                for (JsonElement event : data.getAsJsonArray("events")) {
                    answer.add(pick(event.getAsJsonObject(), host, "EVENTGUID", "EVENTID", "NAME", "APPLOGO"));
                }
                break;
            case "v1.event":
                answer.add(pick(event(params), host, EVENT_SETTINGS));
                break;
            case "v1.artists":
            case "v1.partners": {
                String idKey = action.equals("v1.artists") ? "ARTISTID" : "PARTNERID";
                for (JsonElement entry : event(params).getAsJsonArray(action.substring(3))) {
                    answer.add(pick(entry.getAsJsonObject(), host, idKey, "NAME", "IMAGE"));
                }
                break;
            }
            case "v1.artist":
            case "v1.partner": {
                String idKey = action.equals("v1.artist") ? "ARTISTID" : "PARTNERID";
                answer.add(pick(find(event(params).getAsJsonArray(action.substring(3) + "s"), idKey, required(params, "id")), host, DETAILS));
                break;
            }
            case "v1.settimes":
                for (JsonObject artist : sets(event(params))) {
                    JsonObject set = new JsonObject();
                    set.addProperty("NAME", artist.get("NAME").getAsString());
                    set.addProperty("TITLE", artist.get("STAGETITLE").getAsString());
                    set.addProperty("SETTIME", artist.get("SETTIME").getAsString());
                    set.addProperty("ARTISTID", artist.get("ARTISTID").getAsString());
                    answer.add(set);
                }
                break;
            case "v1.stages": {
                Map<String, JsonArray> stages = new LinkedHashMap<>();
                for (JsonObject artist : sets(event(params))) {
                    String stage = artist.get("STAGETITLE").getAsString();
                    if (!stages.containsKey(stage)) {
                        stages.put(stage, new JsonArray());
                    }
                    JsonObject set = new JsonObject();
                    set.addProperty("title", stage);
                    set.addProperty("name", artist.get("NAME").getAsString());
                    set.addProperty("setTime", artist.get("SETTIME").getAsString());
                    set.addProperty("artistID", artist.get("ARTISTID").getAsString());
                    stages.get(stage).add(set);
                }
                for (Map.Entry<String, JsonArray> stage : stages.entrySet()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("title", stage.getKey());
                    object.add("setTimes", stage.getValue());
                    answer.add(object);
                }
                break;
            }
            case "v1.faqs":
                for (JsonElement faq : event(params).getAsJsonArray("faqs")) {
                    answer.add(pick(faq.getAsJsonObject(), host, "FAQID", "ORDERBY", "TITLE", "IMAGE"));
                }
                break;
            case "v1.faq": {
                String faqId = required(params, "faqID");
                for (JsonElement event : data.getAsJsonArray("events")) {
                    for (JsonElement faq : event.getAsJsonObject().getAsJsonArray("faqs")) {
                        if (faq.getAsJsonObject().get("FAQID").getAsString().equals(faqId)) {
                            answer.add(pick(faq.getAsJsonObject(), host, "SUMMARY", "IMAGE"));
                            return answer;
                        }
                    }
                }
                throw new Failure(404, "no FAQ " + faqId);
            }
            case "v1.getUserTickets": {
                String email = user(params.get("email")).get("EMAIL").getAsString();
                for (JsonElement element : data.getAsJsonArray("tickets")) {
                    JsonObject ticket = element.getAsJsonObject();
                    if (ticket.get("OWNER").getAsString().equalsIgnoreCase(email)) {
                        JsonObject event = find(data.getAsJsonArray("events"), "EVENTGUID", ticket.get("EVENTGUID").getAsString());
                        JsonObject answerTicket = withImages(ticket, host);
                        answerTicket.remove("OWNER");
                        answerTicket.addProperty("EVENTNAME", event.get("NAME").getAsString());
                        answerTicket.add("APPLOGO", withImages(event, host).get("APPLOGO"));
                        answerTicket.add("APPBACKGROUNDIMAGE", withImages(event, host).get("APPBACKGROUNDIMAGE"));
                        answer.add(answerTicket);
                    }
                }
                break;
            }
            case "v1.checkEmail": {
                JsonObject exists = new JsonObject();
                exists.addProperty("EXISTS", String.valueOf(findUser(required(params, "email")) != null));
                answer.add(exists);
                break;
            }
            case "v1.login": {
                JsonObject user = user(params.get("email"));
                if (!user.get("PASSWORD").getAsString().equals(required(params, "password"))) {
                    throw new Failure(401, "wrong password for " + user.get("EMAIL").getAsString());
                }
                answer.add(pick(user, host, "EMAIL", "FIRSTNAME", "LASTNAME"));
                break;
            }
            case "v1.createUser": {
                String email = required(params, "email");
                if (findUser(email) != null) {
                    throw new Failure(409, email + " has an account");
                }
                JsonObject user = new JsonObject();
                user.addProperty("EMAIL", email);
                user.addProperty("PASSWORD", required(params, "password"));
                user.addProperty("FIRSTNAME", required(params, "firstname"));
                user.addProperty("LASTNAME", required(params, "lastname"));
                user.addProperty("GENDER", required(params, "gender"));
                user.addProperty("CITY", required(params, "city"));
                data.getAsJsonArray("users").add(user);
                answer.add(success());
                break;
            }
            case "v1.sharePlanner": {
                event(params);
                JsonArray entries = JsonParser.parseString(required(params, "entries")).getAsJsonArray();
                planners.add(plannerImage(entries));
                JsonObject image = new JsonObject();
                image.addProperty("IMAGE", host + "/planners/" + (planners.size() - 1) + ".png");
                answer.add(image);
                break;
            }
            case "v1.sendTicket": {
                String owner = user(params.get("email")).get("EMAIL").getAsString();
                String to = user(params.get("toEmail")).get("EMAIL").getAsString();
                JsonObject ticket = find(data.getAsJsonArray("tickets"), "ITEMGUID", required(params, "itemGUID"));
                if (!ticket.get("OWNER").getAsString().equalsIgnoreCase(owner)
                        || !ticket.get("TICKETHOLDERID").getAsString().equals(params.get("ticketHolderID"))) {
                    throw new Failure(404, "no such ticket of " + owner);
                }
                ticket.addProperty("OWNER", to);
                answer.add(success());
                break;
            }
            default:
                throw new Failure(400, "unknown action " + action);
        }
        return answer;
    }

    private static JsonObject success() {
        JsonObject success = new JsonObject();
        success.addProperty("SUCCESS", "true");
        return success;
    }

    private static String required(Map<String, String> params, String name) throws Failure {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "missing " + name);
        }
        return value;
    }

    private JsonObject event(Map<String, String> params) throws Failure {
        return find(data.getAsJsonArray("events"), "EVENTGUID", required(params, "eventGUID"));
    }

    /**
     * The event's artists that have a set time.
     */
    private static List<JsonObject> sets(JsonObject event) {
        List<JsonObject> sets = new ArrayList<>();
        for (JsonElement artist : event.getAsJsonArray("artists")) {
            if (artist.getAsJsonObject().has("SETTIME") && !artist.getAsJsonObject().get("SETTIME").getAsString().isEmpty()) {
                sets.add(artist.getAsJsonObject());
            }
        }
        return sets;
    }

    private JsonObject findUser(String email) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("EMAIL").getAsString().equalsIgnoreCase(email)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(String email) throws Failure {
        JsonObject user = findUser(email);
        if (user == null) {
            throw new Failure(404, "no user " + email);
        }
        return user;
    }

    private static JsonObject find(JsonArray array, String key, String value) throws Failure {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        throw new Failure(404, "no " + key + " " + value);
    }

    /**
     * The named fields of object ("" for a missing one), image paths made absolute.
     */
    private static JsonObject pick(JsonObject object, String host, String... keys) {
        JsonObject picked = new JsonObject();
        JsonObject source = withImages(object, host);
        for (String key : keys) {
            picked.add(key, source.has(key) ? source.get(key) : new JsonPrimitive(""));
        }
        return picked;
    }

    /**
     * A copy of object in which every "/images/..." value, also in nested arrays, starts with host.
     */
    private static JsonObject withImages(JsonObject object, String host) {
        String json = object.toString().replace("\"/images/", "\"" + host + "/images/");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * A 64 x 64 picture of one colour, taken from the name so that pictures tell apart; a dark
     * one, so that white text over it stays readable.
     */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).hashCode() & 0x5F5F5F | 0x202020));
        graphics.fillRect(0, 0, 64, 64);
        if (name.startsWith("/images/frame/")) {
            // a selfie overlay: a border round a clear middle
            graphics.setComposite(AlphaComposite.Clear);
            graphics.fillRect(8, 8, 48, 48);
        }
        graphics.dispose();
        return png(image);
    }

    /**
     * A picture that lists the planner entries, a line each.
     */
    private static byte[] plannerImage(JsonArray entries) throws IOException {
        BufferedImage image = new BufferedImage(480, 40 + 24 * entries.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.drawString("MY PLANNER", 10, 20);
        for (int i = 0; i < entries.size(); i++) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            graphics.drawString(text(entry, "NAME") + " - " + text(entry, "TITLE") + " - " + text(entry, "SETTIME"), 10, 44 + 24 * i);
        }
        graphics.dispose();
        return png(image);
    }

    private static String text(JsonObject entry, String key) {
        return entry.has(key) ? entry.get(key).getAsString() : "";
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        parseForm(body.toString("UTF-8"), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
