/*
 * Calls the DAO, the model and the utility methods directly, with no screen opened, and pins their
 * results to worked numbers. The first test writes rows from a day three days back, so that all of
 * them fall inside a seven-day window in the past. The other two tests need no database.
 */
package pedometer.pacer.counter;

import org.junit.Test;

import java.util.List;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.db.dao.HourStepsDao;
import pedometer.pacer.counter.enums.ProgressTaskEnum;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.models.GraphFloatValueFormatter;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.DateTimeUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The rules the jobs rest on: hourly rows summed per day, unit conversions, task positions. */
public class RulesTest extends AppTestBase {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;

    @Test
    public void storedHoursAreSummedPerDayAndPerWeek() throws Exception {
        HelperFactory.setHelper(app());
        HourStepsDao dao = HelperFactory.getHelper().getHourStepsDao();
        // Index 0 of the day range is the start of the day three days back, so every row written
        // below lies in the past.
        long start = DateTimeUtils.getStartEndDayMillis(System.currentTimeMillis() - 3 * DAY)[0];
        dao.create(new HourStepsModel(start + 8 * HOUR, 100, 60000L));
        dao.create(new HourStepsModel(start + 9 * HOUR, 250, 30000L));
        dao.create(new HourStepsModel(start + 2 * DAY + 7 * HOUR, 40, 0L));

        // Any time inside the day selects it: start + 1 h finds the 8:00 and 9:00 rows, giving 100
        // + 250 = 350 steps and 60000 + 30000 = 90000 ms.
        HourStepsModel day = HourStepsModel.getDailyModel(dao.getDayModels(start + HOUR));
        assertEquals(350, day.getSteps());
        assertEquals(90000L, day.getStepsTime());

        long[] range = {start, start + 6 * DAY};
        // The list gets one entry per day of the range, with zeros for days without rows, and each
        // entry carries its day's start as millis.
        List<HourStepsModel> days = HourStepsModel.getDailyModelList(dao.getModelFromMillis(start, start + 7 * DAY), range, 7);
        assertEquals(7, days.size());
        assertEquals(350, days.get(0).getSteps());
        assertEquals(0, days.get(1).getSteps());
        assertEquals(40, days.get(2).getSteps());
        assertEquals(start + 2 * DAY, days.get(2).getMillis());
    }

    @Test
    public void unitConversionsKeepWholeFeetAndCutToOneDecimal() {
        // These arrays pin the split for whole feet: 72 in leaves 0 at index 0 beside 6 at index
        // 1, while 71 in leaves 11 at index 0 beside 5.
        assertArrayEquals(new int[]{0, 6, 2, 0}, ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, 72, 2));
        assertArrayEquals(new int[]{11, 5, 1, 0}, ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, 71, 2));
        assertArrayEquals(new int[]{0, 0, 1, 0}, ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.FOOT, 3, 4));
        // 70 kg × 2.2046 = 154.32 lb, cut to one decimal as 154.3.
        assertEquals(154.3, ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM, ConverterUtils.WeightUnits.POUND, 70), 1e-9);
        assertEquals(24.5, ConverterUtils.getCalories(1000, 70, 70), 1e-4);
        // 175 cm gives a 70 cm step, 40 % of the height at this value.
        assertEquals(70, ConverterUtils.getStepLengthFromGrowth(175), 1e-9);
        // The formatter rounds to one decimal, so 3.96 shows as 4.0. The comma is replaced because
        // some locales write a decimal comma.
        assertEquals("4.0", new GraphFloatValueFormatter().getFormattedValue(3.96f).replace(',', '.'));
    }

    @Test
    public void taskPositionsCountReachedThresholds() {
        // STEP_TASK's first threshold is 10000: 9999 gives 0, 10000 gives 1, and 60000 gives 4.
        assertEquals(0, ProgressTaskEnum.STEP_TASK.getPosition(9999));
        assertEquals(1, ProgressTaskEnum.STEP_TASK.getPosition(10000));
        assertEquals(4, ProgressTaskEnum.STEP_TASK.getPosition(60000));
        assertEquals(3, ProgressTaskEnum.STEP_TASK.getPositionCurrentProgressMax(60000));
        // 3785 s is split with seconds first: 5 s, 3 min, 1 h.
        assertArrayEquals(new int[]{5, 3, 1}, DateTimeUtils.getTimeArrayFromMillis((3600 + 180 + 5) * 1000L));
        // 90 min is 1.5 h.
        assertEquals(1.5f, DateTimeUtils.getHoursFromMillis(90 * 60000L), 0);
        SharedPreferences.setWeight(72.2f);
        // 72.2 splits into whole kilograms and the tenths digit, giving 2 although 72.2f is stored
        // as 72.19999.
        assertArrayEquals(new int[]{72, 2}, SharedPreferences.getWeightArray());
    }
}
