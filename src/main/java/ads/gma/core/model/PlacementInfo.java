package ads.gma.core.model;

/**
 * A placement and the query metadata it was loaded with.
 */
public class PlacementInfo {

    public String placementId;
    public String metadata;

    public PlacementInfo(String placementId, String metadata) {
        this.placementId = placementId;
        this.metadata = metadata;
    }
}
