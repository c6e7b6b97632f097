package bbc.com.punchclient.citypicker.utils;

public class StringUtils {
    /**
     * The place to show for a fix: a county ("县") by its own name, otherwise the city without its
     * trailing "市", for example "杭州市" with "西湖区" gives "杭州".
     */
    public static String extractLocation(final String city, final String district) {
        if (district != null && district.contains("县")) {
            return district.substring(0, district.length() - 1);
        }
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
