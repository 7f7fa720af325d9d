package com.beltato.xylive.tools.yunxin;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The IM message filter: a message id is shown once, and ids older than the overdue time are forgotten. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgFilterModelTest {

    @Test
    public void aRepeatedIdIsFilteredUntilItIsOverdue() {
        // A fresh model has seen no ids, so the first check only records "m1" and reports it as
        // not filtered.
        MsgFilterModel model = new MsgFilterModel();
        assertFalse(model.isMsgFiltered("m1"));
        assertTrue(model.isMsgFiltered("m1"));

        // Back-dating "m1" by 1 ms past OVERDUE_TIME makes it overdue; "m2", stamped now, must
        // survive the same sweep.
        model.mFilterMap.put("m1", System.currentTimeMillis() - MsgFilterModel.OVERDUE_TIME - 1);
        model.mFilterMap.put("m2", System.currentTimeMillis());
        model.clearOverdueMsg();
        assertFalse(model.isMsgFiltered("m1"));
        assertTrue(model.isMsgFiltered("m2"));
    }
}
