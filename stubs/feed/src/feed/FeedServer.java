/*
 * Serves JSON over HTTP on a loopback port chosen by the system, building every answer from one
 * parsed data file plus the request. The handler splits and URL-decodes the query, reads the
 * DeviceToken header (missing becomes empty), and calls answer under this object's lock; answer
 * picks a builder by path, and a null result goes out as 404 with a body of {}. The builders share
 * matches(league), which sorts by date then time; single matches are converted by match, which
 * counts each side's score from its goal records and reports 0 for upcoming ones. The devices map
 * changes through the registration and notification paths and is read by notificationsOn, all
 * under the same lock. shared() creates one instance the first time it is called and returns that
 * instance on every later call.
 */
package feed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the sports-feed server the app talks to, which can't be had here. It serves the
 * paths of the app's retrofit/WebService on 127.0.0.1, computing every answer from one data file
 * (stubs/feed/data.json) and the request: match days, the matches of a day with scores counted
 * from their goals, group standings from the finished matches, scorer rankings, squads grouped by
 * position, and device registrations with their notification settings, kept while it runs.
 */
public class FeedServer {
    private static final Gson GSON = new Gson();
    private static FeedServer shared;

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<Integer, JsonObject> teams = new HashMap<>();

    public FeedServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement team : data.getAsJsonArray("teams")) {
            teams.put(team.getAsJsonObject().get("id").getAsInt(), team.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** One server for the whole run, on the data file in stubs/feed. */
    public static synchronized FeedServer shared() throws IOException {
        if (shared == null) {
            shared = new FeedServer(System.getProperty("feed.data", "stubs/feed/data.json"));
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("DeviceToken");
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, query, token == null ? "" : token);
        }
        byte[] body = (answer == null ? "{}" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String path, Map<String, String> query, String token) {
        String api = "/api/v2/sports2/";
        if (path.equals(api + "GetMenuTabs")) {
            JsonObject menu = new JsonObject();
            menu.add("Header", menu());
            return ok(menu);
        } else if (path.equals(api + "GetMenuUpdate")) {
            JsonObject update = new JsonObject();
            update.addProperty("mostUpdatedMenuTime", data.get("menuUpdatedOn").getAsString());
            return ok(update);
        } else if (path.equals(api + "GetSchedules")) {
            return ok(one("Calendar", calendar(Integer.parseInt(query.get("leagueid")))));
        } else if (path.equals(api + "GetScheduleDetails")) {
            return ok(one("MatchDetailsDates", rounds(Integer.parseInt(query.get("leagueid")), query.get("matchdate"))));
        } else if (path.equals(api + "GetLeaguesTeams")) {
            return ok(one("leaguegroups", standings(Integer.parseInt(query.get("leagueid")))));
        } else if (path.equals("/WorldCup/Groups")) {
            return ok(one("LeagueGroups", groups(164)));
        } else if (path.startsWith("/GetAll-Leagues/")) {
            return ok(one("PlayerStandings", scorers(Integer.parseInt(path.substring("/GetAll-Leagues/".length())))));
        } else if (path.equals(api + "GetPlayers")) {
            return ok(one("GroupPlayers", squad(Integer.parseInt(query.get("teamID")))));
        } else if (path.equals(api + "GetAllNews")) {
            return ok(news());
        } else if (path.equals("/RegisterDevice")) {
            return register(token, query.get("deviceType"));
        } else if (path.startsWith("/Notification/")) {
            JsonObject device = devices.get(token);
            if (device == null) {
                return status("failure", "Device is not registered", null);
            }
            device.getAsJsonObject("settings").addProperty(query.get("type"), path.endsWith("/EnableNotifications"));
            return status("success", "OK", null);
        }
        return null;
    }

    /** Whether the device registered under this token has notifications of this type on. */
    public synchronized boolean notificationsOn(String token, String type) {
        JsonObject device = devices.get(token);
        return device != null && device.getAsJsonObject("settings").has(type)
                && device.getAsJsonObject("settings").get(type).getAsBoolean();
    }

    private JsonArray menu() {
        JsonArray header = new JsonArray();
        int sequence = 0;
        for (JsonElement element : data.getAsJsonArray("menu")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("SequenceNo", ++sequence);
            item.addProperty("IsMainMenu", true);
            item.addProperty("MenuSection", "Header");
            item.addProperty("ImageURL", "");
            JsonArray children = new JsonArray();
            if (item.has("LeagueID")) {
                for (String title : new String[]{"Matches", "Stats", "Top Players"}) {
                    JsonObject child = new JsonObject();
                    child.addProperty("DisplayText", title);
                    child.addProperty("LeagueID", item.get("LeagueID").getAsInt());
                    child.addProperty("ImageURL", "");
                    child.add("SubMenu", new JsonArray());
                    children.add(child);
                }
            }
            item.add("SubMenu", children);
            header.add(item);
        }
        return header;
    }

    private List<JsonObject> matches(int league) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement match : data.getAsJsonArray("matches")) {
            if (match.getAsJsonObject().get("league").getAsInt() == league) {
                list.add(match.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> m.get("date").getAsString() + m.get("time").getAsString()));
        return list;
    }

    /** Every day from the league's first match day to its last; one is selected: the live day, else the next day to play, else the last. */
    private JsonArray calendar(int league) {
        List<JsonObject> matches = matches(league);
        JsonArray days = new JsonArray();
        if (matches.isEmpty()) {
            return days;
        }
        String selected = null;
        for (String state : new String[]{"live", "upcoming"}) {
            for (JsonObject match : matches) {
                if (selected == null && match.get("state").getAsString().equals(state)) {
                    selected = match.get("date").getAsString();
                }
            }
        }
        LocalDate last = LocalDate.parse(matches.get(matches.size() - 1).get("date").getAsString());
        for (LocalDate day = LocalDate.parse(matches.get(0).get("date").getAsString()); !day.isAfter(last); day = day.plusDays(1)) {
            int count = 0;
            for (JsonObject match : matches) {
                count += match.get("date").getAsString().equals(day.toString()) ? 1 : 0;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("DayName", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            entry.addProperty("MatchDate", day + "T00:00:00");
            entry.addProperty("Date", day.toString());
            entry.addProperty("LeagueID", league);
            entry.addProperty("NoOfMatchInADay", count);
            entry.addProperty("isSelected", day.toString().equals(selected != null ? selected : last.toString()));
            days.add(entry);
        }
        return days;
    }

    /** The day's matches of the league, one entry a round in kick-off order. */
    private JsonArray rounds(int league, String date) {
        Map<String, JsonObject> rounds = new LinkedHashMap<>();
        for (JsonObject match : matches(league)) {
            if (!match.get("date").getAsString().equals(date)) {
                continue;
            }
            String name = match.get("round").getAsString();
            if (!rounds.containsKey(name)) {
                JsonObject round = new JsonObject();
                round.addProperty("PublishedOn", LocalDate.parse(date).format(DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.US)));
                round.addProperty("MatchRoundName", name);
                round.add("GetDates", new JsonArray());
                rounds.put(name, round);
            }
            rounds.get(name).getAsJsonArray("GetDates").add(match(match));
        }
        JsonArray list = new JsonArray();
        rounds.values().forEach(list::add);
        return list;
    }

    private JsonObject match(JsonObject source) {
        JsonObject match = new JsonObject();
        String state = source.get("state").getAsString();
        match.addProperty("MatchID", source.get("id").getAsInt());
        match.addProperty("LeagueID", source.get("league").getAsInt());
        match.addProperty("MatchRoundName", source.get("round").getAsString());
        for (int side = 1; side <= 2; side++) {
            JsonObject team = teams.get(source.get("team" + side).getAsInt());
            match.addProperty("Team" + side + "ID", team.get("id").getAsInt());
            match.addProperty("Team" + side + "Name", team.get("name").getAsString());
            match.addProperty("Team" + side + "Flag", flag(team));
            match.addProperty("Team" + side + "Score", state.equals("upcoming") ? 0 : goals(source, team.get("id").getAsInt()));
            JsonArray scorers = new JsonArray();
            for (JsonElement goal : source.getAsJsonArray("goals")) {
                JsonArray g = goal.getAsJsonArray();
                if (g.get(0).getAsInt() == team.get("id").getAsInt()) {
                    JsonObject scorer = new JsonObject();
                    scorer.addProperty("playername", g.get(1).getAsString());
                    scorer.addProperty("GoalTime", g.get(2).getAsString());
                    scorer.addProperty("IsPalenty", g.get(3).getAsBoolean());
                    scorers.add(scorer);
                }
            }
            match.add("Team" + side + "Data", scorers);
        }
        match.addProperty("Status1Name", state.equals("upcoming") ? "Pre-Game" : state.equals("live") ? "Live" : "Full Time");
        match.addProperty("IsLive", state.equals("live"));
        match.addProperty("APIMinutes", source.has("minute") ? source.get("minute").getAsInt() : 0);
        SimpleDateFormat kickOff = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        SimpleDateFormat pubOn = new SimpleDateFormat("M/dd/yyyy h:mm:ss a", Locale.US);
        kickOff.setTimeZone(TimeZone.getTimeZone("UTC"));
        pubOn.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            match.addProperty("PubOn", pubOn.format(kickOff.parse(source.get("date").getAsString() + " " + source.get("time").getAsString())));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        match.addProperty("Venue", source.get("venue").getAsString());
        match.addProperty("leagueGroupName", source.has("group") ? group(source.get("group").getAsInt()).get("name").getAsString() : "");
        JsonArray shootOut = source.has("shootout") ? source.getAsJsonArray("shootout") : null;
        match.addProperty("IsPalenty", shootOut != null);
        match.addProperty("ShootOutScoreTeam1", shootOut != null ? shootOut.get(0).getAsInt() : 0);
        match.addProperty("ShootOutScoreTeam2", shootOut != null ? shootOut.get(1).getAsInt() : 0);
        return match;
    }

    private int goals(JsonObject match, int team) {
        int goals = 0;
        for (JsonElement goal : match.getAsJsonArray("goals")) {
            goals += goal.getAsJsonArray().get(0).getAsInt() == team ? 1 : 0;
        }
        return goals;
    }

    private String flag(JsonObject team) {
        return url() + "/flags/" + team.get("code").getAsString() + ".png";
    }

    private JsonObject league(int id) {
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            if (league.getAsJsonObject().get("id").getAsInt() == id) {
                return league.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject group(int id) {
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            for (JsonElement group : league.getAsJsonObject().getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("id").getAsInt() == id) {
                    return group.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonArray groups(int leagueId) {
        JsonArray list = new JsonArray();
        JsonObject league = league(leagueId);
        for (JsonElement element : league == null ? new JsonArray() : league.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("LeagueGroupID", group.get("id").getAsInt());
            entry.addProperty("LeagueGroupName", group.get("name").getAsString());
            entry.addProperty("ShortNameEn", group.get("short").getAsString());
            entry.addProperty("LeagueID", leagueId);
            list.add(entry);
        }
        return list;
    }

    /** Each group's table from its finished matches: 3 points a win, 1 a draw; ranked by points, goal difference, goals. */
    private JsonArray standings(int leagueId) {
        JsonArray list = new JsonArray();
        List<JsonObject> matches = matches(leagueId);
        for (JsonElement element : groups(leagueId)) {
            JsonObject group = element.getAsJsonObject();
            int groupId = group.get("LeagueGroupID").getAsInt();
            List<JsonObject> table = new ArrayList<>();
            for (JsonElement teamId : group(groupId).getAsJsonArray("teams")) {
                JsonObject team = teams.get(teamId.getAsInt());
                int[] row = new int[6]; // played, won, drawn, lost, for, against
                for (JsonObject match : matches) {
                    int side = match.get("team1").getAsInt() == team.get("id").getAsInt() ? 1
                            : match.get("team2").getAsInt() == team.get("id").getAsInt() ? 2 : 0;
                    if (side == 0 || !match.get("state").getAsString().equals("finished")
                            || !match.has("group") || match.get("group").getAsInt() != groupId) {
                        continue;
                    }
                    int scored = goals(match, team.get("id").getAsInt());
                    int conceded = goals(match, match.get("team" + (3 - side)).getAsInt());
                    row[0]++;
                    row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
                    row[4] += scored;
                    row[5] += conceded;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("TeamID", team.get("id").getAsInt());
                entry.addProperty("TeamName", team.get("name").getAsString());
                entry.addProperty("FlagUrl", flag(team));
                entry.addProperty("LeagueGroupID", groupId);
                entry.addProperty("LeagueGroupName", group.get("LeagueGroupName").getAsString());
                entry.addProperty("PlayedMatches", row[0]);
                entry.addProperty("WonMatches", row[1]);
                entry.addProperty("DrawMatches", row[2]);
                entry.addProperty("LostMatches", row[3]);
                entry.addProperty("GoalFor", row[4]);
                entry.addProperty("GoalAgainst", row[5]);
                entry.addProperty("Points", 3 * row[1] + row[2]);
                table.add(entry);
            }
            table.sort(Comparator.comparingInt((JsonObject t) -> -t.get("Points").getAsInt())
                    .thenComparingInt(t -> t.get("GoalAgainst").getAsInt() - t.get("GoalFor").getAsInt())
                    .thenComparingInt(t -> -t.get("GoalFor").getAsInt()));
            JsonObject entry = group.deepCopy();
            JsonArray rows = new JsonArray();
            table.forEach(rows::add);
            entry.add("Teams", rows);
            list.add(entry);
        }
        return list;
    }

    /** The league's scorers by goals in played matches; equal goals share a rank. */
    private JsonArray scorers(int leagueId) {
        Map<String, JsonObject> byPlayer = new LinkedHashMap<>();
        for (JsonObject match : matches(leagueId)) {
            if (match.get("state").getAsString().equals("upcoming")) {
                continue;
            }
            for (JsonElement goal : match.getAsJsonArray("goals")) {
                JsonArray g = goal.getAsJsonArray();
                String key = g.get(0).getAsInt() + "|" + g.get(1).getAsString();
                JsonObject scorer = byPlayer.get(key);
                if (scorer == null) {
                    scorer = new JsonObject();
                    scorer.addProperty("playername", g.get(1).getAsString());
                    scorer.addProperty("playerphotourl", "");
                    scorer.addProperty("TeamName", teams.get(g.get(0).getAsInt()).get("name").getAsString());
                    scorer.addProperty("Goals", 0);
                    byPlayer.put(key, scorer);
                }
                scorer.addProperty("Goals", scorer.get("Goals").getAsInt() + 1);
            }
        }
        List<JsonObject> ranked = new ArrayList<>(byPlayer.values());
        ranked.sort(Comparator.comparingInt((JsonObject s) -> -s.get("Goals").getAsInt()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject scorer = ranked.get(i);
            boolean tie = i > 0 && ranked.get(i - 1).get("Goals").getAsInt() == scorer.get("Goals").getAsInt();
            scorer.addProperty("Ranking", tie ? list.get(i - 1).getAsJsonObject().get("Ranking").getAsInt() : i + 1);
            StringBuilder arabic = new StringBuilder();
            for (char digit : scorer.get("Goals").getAsString().toCharArray()) {
                arabic.append((char) ('\u0660' + digit - '0'));
            }
            scorer.addProperty("GoalsArabic", arabic.toString());
            list.add(scorer);
        }
        return list;
    }

    /** The team's squad grouped by position, in the order the positions first appear. */
    private JsonArray squad(int teamId) {
        Map<String, JsonArray> byPosition = new LinkedHashMap<>();
        JsonObject team = teams.get(teamId);
        for (JsonElement element : team == null ? new JsonArray() : team.getAsJsonArray("squad")) {
            JsonArray p = element.getAsJsonArray();
            JsonObject player = new JsonObject();
            player.addProperty("Name", p.get(0).getAsString());
            player.addProperty("JerseyNumber", p.get(1).getAsString());
            player.addProperty("Position", p.get(2).getAsString());
            player.addProperty("PictureUrl", "");
            byPosition.computeIfAbsent(p.get(2).getAsString(), k -> new JsonArray()).add(player);
        }
        JsonArray list = new JsonArray();
        byPosition.forEach((position, players) -> {
            JsonObject group = new JsonObject();
            group.addProperty("Position", position);
            group.add("Players", players);
            list.add(group);
        });
        return list;
    }

    /** The articles, newest first. */
    private JsonArray news() {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("news")) {
            JsonObject a = element.getAsJsonObject();
            JsonObject article = new JsonObject();
            article.addProperty("NewsTitle", a.get("title").getAsString());
            article.addProperty("NewsLink", a.get("link").getAsString());
            article.addProperty("ImageLink", url() + "/images/" + a.get("image").getAsString());
            article.addProperty("date", a.get("date").getAsString());
            articles.add(article);
        }
        articles.sort(Comparator.comparing((JsonObject a) -> a.get("date").getAsString()).reversed());
        JsonArray list = new JsonArray();
        articles.forEach(list::add);
        return list;
    }

    /** Registers the device by its token (again: the same device); an empty token is refused. */
    private JsonObject register(String token, String deviceType) {
        if (token.isEmpty()) {
            return status("failure", "DeviceToken is missing", null);
        }
        JsonObject device = devices.get(token);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("DeviceID", devices.size() + 1);
            device.addProperty("Token", token);
            device.addProperty("DeviceType", deviceType);
            device.add("settings", new JsonObject());
            devices.put(token, device);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("DeviceID", device.get("DeviceID").getAsInt());
        answer.addProperty("Token", token);
        answer.addProperty("DeviceType", device.get("DeviceType").getAsString());
        return ok(answer);
    }

    private static JsonObject one(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject ok(JsonElement data) {
        return status("success", "OK", data);
    }

    private static JsonObject status(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", code);
        answer.addProperty("StatusMessage", message);
        answer.add("Data", data);
        return answer;
    }
}
