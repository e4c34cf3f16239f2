package app.imagecache;

import android.util.Pair;

import java.io.File;

import core.Checks;
import app.functional.ValueTransformer;
import util.ModeUtil;

public final class PageFileProbe implements ValueTransformer {

    public final File folder;

    public final int mode;

    public PageFileProbe(File folder, int mode) {
        this.mode = mode;
        this.folder = folder;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode){
            case 0:
                Integer pageNumber = (Integer) obj;
                File folder = this.folder;
                // Pads the page number to three digits, e.g. 7 gives 007.mp3 and 42 gives 042.mp3.
                // It returns the page only when that file exists, else null.
                File imagePath = new File(folder, ModeUtil.appendAndBuild(new StringBuilder(),
                        (pageNumber<10?ModeUtil.appendNumber("00" , pageNumber): pageNumber <100 ? ModeUtil.appendNumber("0" , pageNumber) : String.valueOf(pageNumber)),".mp3"));
                if (imagePath.exists()) {
                    return pageNumber;
                }
                return null;
        }
        Integer pageNumber = (Integer) obj;
        File file2 = new File(this.folder, String.valueOf(pageNumber));
        if (file2.exists()) {
            // Pairs the page with whether its folder holds at least the expected count.
            // expectedCounts is indexed from page 1, so page 1 reads index 0.
            return new Pair<>(pageNumber, Boolean.valueOf(file2.listFiles().length >= Checks.expectedCounts[pageNumber.intValue() - 1]));
        }
        return null;
    }
}
