/*
 * Records one cached file's name, tag and last access time, and measures the entry's age from the
 * clock. The cleaners use the isOlderThan checks to pick entries to delete.
 */
package mobi.ixtevan.cache.storage;

import com.google.gson.annotations.SerializedName;

class CacheEntry {
    // Keys of the stored JSON index
    @SerializedName("a")
    public String fileName = "";
    @SerializedName("b")
    public String tag = "";
    @SerializedName("c")
    public long lastAccessed = 0;

    public long ageInDays() {
        // Integer division truncates at each step: an entry 90 minutes old gives ageInHours 1, so
        // isOlderThanHours(2) is false.
        return ageInSeconds() / 60 / 60 / 24;
    }

    public long ageInHours() {
        return ageInSeconds() / 60 / 60;
    }

    public long elapsedMillis() {
        long currentTime = System.currentTimeMillis();
        // While lastAccessed is still 0 the result is the full current epoch time, so the entry is
        // older than any practical limit.
        return currentTime - lastAccessed;
    }

    public long ageInMinutes() {
        return ageInSeconds() / 60;
    }

    public long ageInSeconds() {
        return elapsedMillis() / 1000;
    }

    public Boolean isOlderThanDays(int days) {
        return ageInDays() >= days;
    }

    public Boolean isOlderThanHours(int hours) {
        return ageInHours() >= hours;
    }

    public Boolean isOlderThanMinutes(int minutes) {
        return ageInMinutes() >= minutes;
    }

    public Boolean isOlderThanSeconds(int seconds) {
        return ageInSeconds() >= seconds;
    }

    public String describe() {
        return "fileName  " + fileName + " lastAccessed " + lastAccessed;
    }
}
