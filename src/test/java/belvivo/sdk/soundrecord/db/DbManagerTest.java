package belvivo.sdk.soundrecord.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * The trip recordings' table: marking a file as uploading after its group was removed leaves the
 * table as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void markingAFileWhoseGroupWasRemovedChangesNothing() {
        DbManager db = DbManager.getInstance();
        db.init(RuntimeEnvironment.getApplication());
        AudioFileInfo file = new AudioFileInfo();
        file.setGroupid("g-81430029");
        file.setAudioFilePath("/records/g-81430029_0.aac");
        file.setPosition("0");
        db.insert(file);
        db.deleteGroup("g-81430029");

        db.queryByFilePathAndUpdateUploadStatus(file, 1);

        assertTrue(db.queryAll().isEmpty());
    }
}
