/*
 * Builds GMA ad errors on top of BaseAdError, tagging each with an ErrorCode category and the
 * domain "GMA". Its factory methods turn a PlacementInfo into a not-loaded error or a
 * missing-query error.
 */
package ads.gma.core;

import ads.gma.core.model.PlacementInfo;

/**
 * A {@link BaseAdError} for errors from GMA
 */
public class GmaError extends BaseAdError {
    public GmaError(ErrorCode category, String description, Object ... args) {
        super(category, description, args);
    }

    /**
     * Leaves the description null, so getDescription returns null for such errors.
     */
    public GmaError(ErrorCode category, Object ... args) {
        super(category, null, args);
    }

    public static GmaError notLoadedError(PlacementInfo placementInfo) {
        String description = String.format("Cannot show ad that is not loaded for placement %s", placementInfo.placementId);
        // The arguments carry the placement id, its metadata and the same description, in that
        // order.
        return new GmaError(ErrorCode.AD_NOT_LOADED_ERROR, description, placementInfo.placementId, placementInfo.metadata, description);
    }

    public static GmaError missingQueryInfoError(PlacementInfo placementInfo) {
        String description = String.format("Missing queryInfoMetadata for ad %s", placementInfo.placementId);
        return new GmaError(ErrorCode.QUERY_NOT_FOUND_ERROR, description, placementInfo.placementId, placementInfo.metadata, description);
    }
    
    @Override
    public String getDomain() {
        return "GMA";
    }
}
