/*
 * Checks the two storage layers: SerializationUtil turns objects into text and back, and PrefStore
 * keeps medicines and saved calendar entries. The second test saves, calls TestHost.endProcess(),
 * and then loads, so the loaded map must be a new object that still holds the saved values.
 */
package mobi.ixtevan.rocheiq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import mobi.ixtevan.rocheiq.TestHost;
import mobi.ixtevan.rocheiq.model.Indication;
import mobi.ixtevan.rocheiq.model.KeyValue;
import mobi.ixtevan.rocheiq.model.Medicine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    @Test
    public void serializedObjectsComeBackWhole() throws Exception {
        ArrayList<KeyValue> fields = new ArrayList<KeyValue>();
        KeyValue field = new KeyValue();
        field.setKey("Arms");
        field.setValue("Two");
        fields.add(field);
        String text = SerializationUtil.serialize(fields);
        // replaceAll drops every character outside a to p, so equal lengths mean the text uses
        // only those sixteen letters; for example, "abk" keeps length 3, while "ab1" would shrink
        // to 2.
        assertEquals(text.length(), text.replaceAll("[^a-p]", "").length());
        ArrayList<KeyValue> back = (ArrayList<KeyValue>) SerializationUtil.deserialize(text);
        assertEquals("Two", back.get(0).getValue());

        // Null and the empty string map to each other, so an empty stored value reads back as
        // null.
        assertEquals("", SerializationUtil.serialize(null));
        assertNull(SerializationUtil.deserialize(""));
        // Byte -1 (0xFF) must survive toHex and then fromHex with its sign intact.
        assertEquals(-1, SerializationUtil.fromHex(SerializationUtil.toHex(new byte[] {-1}))[0]);
    }

    @Test
    public void storedMedicinesAndCalendarEntriesOutliveTheProcess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LinkedHashMap<String, Medicine> medicines = new LinkedHashMap<String, Medicine>();
        Medicine medicine = new Medicine();
        medicine.setName("avastin");
        Indication indication = new Indication(context);
        indication.setId(7);
        medicine.indications.add(indication);
        medicines.put("avastin", medicine);
        PrefStore.saveMedicines(context, medicines);
        PrefStore.addSavedCalendar(context, "Congress-2027-03-07 10:00:00");
        PrefStore.addSavedCalendar(context, "Workshop-2027-04-12 14:30:00");
        // Stored events that can't be read leave the calendar entries alone.
        context.getSharedPreferences("foorocheprefs", 0).edit().putString("news", "zz").commit();

        TestHost.endProcess();
        LinkedHashMap<String, Medicine> loaded = PrefStore.getMedicines(context);
        assertNotSame(medicines, loaded);
        // Id 7 coming back shows that indications nested in each Medicine are stored too; the
        // calendar entries must return in the order they were added.
        assertEquals(7, loaded.get("avastin").indications.get(0).getId());
        assertEquals(Arrays.asList("Congress-2027-03-07 10:00:00", "Workshop-2027-04-12 14:30:00"),
                PrefStore.getSavedCalendar(context));
    }
}
