// Stand-in for the bank's servers: the branch and ATM locator (request 1004, location_detail_url).
// It answers the seeded branches and ATMs nearest to a point, or those matching a search text, in
// the Locations document the app reads (LocationDataContainer), with their distance in miles.
package bankserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Locations {

    /** Locations farther than this from the point are not answered. */
    static final double RADIUS_MILES = 50;

    private static final double EARTH_RADIUS_MILES = 3958.8;
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private Locations() {
    }

    static void register(BankServer server) {
        server.route("GET", "/fis/{fiid}/locations", false, call -> find(server.store, call));
    }

    /**
     * By latitude and longitude: the locations within RADIUS_MILES, nearest first. By search: those
     * whose name or address holds every word of the text, nearest first to the first of them.
     */
    private static BankServer.Reply find(Store store, BankServer.Call call) {
        Map<String, String> query = LoginPages.form(call.rawQuery);
        String latitude = query.get("latitude");
        String longitude = query.get("longitude");
        String search = query.get("search");
        List<Store.Item> found = new ArrayList<>();
        double[] start = null;
        if (latitude != null && longitude != null) {
            try {
                start = new double[] {Double.parseDouble(latitude), Double.parseDouble(longitude)};
            } catch (NumberFormatException e) {
                throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "The location is not valid.");
            }
            for (Store.Item branch : store.bank.all("branch")) {
                if (miles(start, branch) <= RADIUS_MILES) {
                    found.add(branch);
                }
            }
        } else if (search != null && !search.trim().isEmpty()) {
            for (Store.Item branch : store.bank.all("branch")) {
                if (matches(branch, search)) {
                    found.add(branch);
                }
            }
            if (!found.isEmpty()) {
                start = point(found.get(0));
            }
        } else {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "Please enter a location.");
        }
        Xml.Out reply = new Xml.Out("Locations");
        if (start != null) {
            double[] from = start;
            found.sort(Comparator.comparingDouble(branch -> miles(from, branch)));
            reply.leaf("startLatitude", from[0]).leaf("startLongitude", from[1]);
        }
        for (Store.Item branch : found) {
            location(reply, branch, miles(start, branch));
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    private static void location(Xml.Out reply, Store.Item branch, double miles) {
        reply.open("location").leaf("locationType", branch.get("locationType")).leaf("locationName", branch.get("locationName"))
                .leaf("addressLine", branch.get("addressLine")).leaf("cityName", branch.get("cityName"))
                .leaf("stateCode", branch.get("stateCode")).leaf("postalCode", branch.get("postalCode")).leaf("countryCode", "US")
                .leaf("distance", String.format(Locale.US, "%.1f", miles)).leaf("distanceUnit", "mi")
                .leaf("phone", branch.get("phone")).leaf("mobileValue", branch.get("mobileValue"))
                .leaf("latitude", branch.get("latitude")).leaf("longitude", branch.get("longitude"));
        Store.Item hours = branch.first("lobbyHours");
        if (hours != null) {
            reply.open("operationTimes").open("lobby").open("daysHours");
            for (String day : DAYS) {
                reply.leaf(day, hours.get(day));
            }
            reply.close().close().close();
        }
        if (branch.get("services") != null) {
            reply.open("services");
            for (String service : branch.get("services").split(",")) {
                reply.leaf("service", service.trim());
            }
            reply.close();
        }
        reply.close();
    }

    private static boolean matches(Store.Item branch, String search) {
        String text = String.join(" ", branch.get("locationName"), branch.get("addressLine"), branch.get("cityName"),
                branch.get("stateCode"), branch.get("postalCode")).toLowerCase(Locale.US);
        for (String word : search.toLowerCase(Locale.US).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static double[] point(Store.Item branch) {
        return new double[] {Double.parseDouble(branch.get("latitude")), Double.parseDouble(branch.get("longitude"))};
    }

    /** Great-circle distance (haversine). */
    private static double miles(double[] from, Store.Item branch) {
        double[] to = point(branch);
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }
}
