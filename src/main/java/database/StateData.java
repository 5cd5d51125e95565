/*
 * Holds one address entry, with its id, title, joined address text and map link, built by the
 * location queries.
 */
package database;

public class StateData {

    public int addressId = 0;
    public String locationName = null;
    public String address = null;
    public String mapLocationUrl = null;

    public StateData(int addId, String locName, String loc,String mapLocation) {
        addressId = addId;
        locationName = locName;
        address = loc;
        mapLocationUrl = mapLocation;
    }
}
