package ads.gma.core;

/**
 * Base class for ad errors.
 *
 * Holds the error category, a description and the error arguments passed
 * as an Object array.
 */
public class BaseAdError implements AdError {
    public Enum<?> _errorCategory;

    public String _description;

    public Object[] _errorArguments;

    public BaseAdError(Enum<?> errorCategory, String description, Object ... args) {
        this._errorCategory = errorCategory;
        this._description = description;
        // The varargs array is stored as given, so the caller and this error share it.
        this._errorArguments = args;
    }

    /**
     * The default domain is null and the default code is -1. Subclasses such as GmaError override
     * the domain.
     */
    public String getDomain() {
        return null;
    }

    public int getCode() {
        return -1;
    }

    public String getDescription() {
        return _description;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }
}
