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
                Integer sura = (Integer) obj;
                // Pads the sura number to three digits, e.g. 7 gives 007.mp3 and 42 gives 042.mp3.
                // It returns the sura only when that file exists, else null.
                File audioFile = new File(folder, ModeUtil.appendAndBuild(new StringBuilder(),
                        (sura<10?ModeUtil.appendNumber("00" , sura): sura <100 ? ModeUtil.appendNumber("0" , sura) : String.valueOf(sura)),".mp3"));
                if (audioFile.exists()) {
                    return sura;
                }
                return null;
        }
        Integer sura = (Integer) obj;
        File suraFolder = new File(this.folder, String.valueOf(sura));
        if (suraFolder.exists()) {
            // Pairs the sura with whether its folder holds at least its verse count.
            // expectedCounts is indexed from sura 1, so sura 1 reads index 0.
            return new Pair<>(sura, Boolean.valueOf(suraFolder.listFiles().length >= Checks.expectedCounts[sura.intValue() - 1]));
        }
        return null;
    }
}
