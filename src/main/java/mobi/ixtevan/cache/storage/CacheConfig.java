/*
 * Holds cache settings as integer codes and copies them onto a FileCache. Setters turn enums into
 * codes and getters turn codes back. applyTo writes the settings only when enabled is true, so an
 * untouched config leaves the FileCache defaults in place.
 */
package mobi.ixtevan.cache.storage;

public class CacheConfig {
    public String cacheDir = "";
    public Boolean enabled = false;
    /**
     * limit and the codes stay -1 until a setter runs; -1 matches no case, so each getter returns
     * its default.
     */
    public int limit = -1;
    public int baseTypeCode = -1;
    public int sizeUnitCode = -1;
    public int ageUnitCode = -1;

    public void applyTo(FileCache cache) {
        if (enabled) {
            // An empty cacheDir keeps the directory the FileCache already has.
            if (!cacheDir.equals("")) {
                cache.setCacheDir(cacheDir);
            }
            cache.setBaseType(getBaseType());
            cache.setSizeUnit(getSizeUnit());
            cache.setAgeUnit(getAgeUnit());
            // FileCache.setLimit stores this one value as both its size limit and its age limit.
            cache.setLimit(limit);
        }
    }

    public BaseType getBaseType() {
        // Codes 0 and -1 fall through to TimeBase, so an unset config reads the same as
        // setBaseType(TimeBase), which stores 2.
        BaseType result = BaseType.TimeBase;
        switch (baseTypeCode) {
            case 1:
                result = BaseType.SizeBase;
                break;
            case 2:
                result = BaseType.TimeBase;
                break;
        }

        return result;
    }

    public SizeUnit getSizeUnit() {
        SizeUnit result = SizeUnit.MegaBytes;

        switch (sizeUnitCode) {
            case 1:
                result = SizeUnit.Bytes;
                break;
            case 2:
                result = SizeUnit.KiloBytes;
                break;
            case 3:
                result = SizeUnit.MegaBytes;
                break;
            case 4:
                result = SizeUnit.GigaBytes;
                break;
        }

        return result;
    }

    public AgeUnit getAgeUnit() {
        // No setter in this class writes ageUnitCode, so unless the public field is assigned it
        // stays -1 and this returns Hours.
        AgeUnit result = AgeUnit.Hours;
        switch (ageUnitCode) {
            case 1:
                result = AgeUnit.Seconds;
                break;

            case 2:
                result = AgeUnit.Minutes;
                break;

            case 3:
                result = AgeUnit.Hours;
                break;

            case 4:
                result = AgeUnit.Days;
                break;
        }
        return result;
    }

    public void setBaseType(BaseType type) {
        // Switching on a null type throws NullPointerException; the default branch stores 0, which
        // getBaseType reads as TimeBase.
        switch (type) {
            case SizeBase:
                baseTypeCode = 1;
                break;

            case TimeBase:
                baseTypeCode = 2;
                break;

            default:
                baseTypeCode = 0;
                break;
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSizeUnit(SizeUnit sizeUnit) {
        switch (sizeUnit) {
            case Bytes:
                sizeUnitCode = 1;
                break;

            case KiloBytes:
                sizeUnitCode = 2;
                break;

            case MegaBytes:
                sizeUnitCode = 3;
                break;

            case GigaBytes:
                sizeUnitCode = 4;
                break;

            default:
                sizeUnitCode = 0;
                break;
        }
    }
}
