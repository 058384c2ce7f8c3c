/*
 * Takes a product identity ("PRODUCT_NUMBER RSTATE") and file paths, and turns each recognised
 * file into a TranslationFile through its type. Once every file is described, each type updates
 * its file so the files of one delivery can take data from each other. A file is uploaded to test
 * storage unless a stored file already holds its revisions. The newest stored match is then
 * downloaded, and its details and byte count are printed.
 */
import com.ericsson.translation.shared.HttpProxyHandler;
import com.ericsson.translation.shared.ProductIdentity;
import com.ericsson.translation.shared.TranslationFile;
import com.ericsson.translation.shared.TranslationStorage;
import com.ericsson.translation.shared.type.ITranslationType;
import com.ericsson.translation.shared.type.TranslationTypeFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does a calling tool's part: describes the files given to it, links the files of the delivery,
 * uploads to test storage those not stored yet, and prints what is stored for each.
 * Usage: StoreTranslations "PRODUCT_NUMBER RSTATE" FILE...
 */
public class StoreTranslations {

    public static void main(String[] args) throws Exception {
        HttpProxyHandler.setProxySettings();
        List<TranslationFile> translationFiles = new ArrayList<>();
        // args[0] is the product identity and each later argument is a file path; with no
        // arguments copyOfRange throws, because its start 1 exceeds the length 0.
        for (String name : Arrays.copyOfRange(args, 1, args.length)) {
            File file = new File(name);
            ITranslationType translationType = TranslationTypeFactory.getTranslationType(file);
            if (translationType == null) {
                System.out.println(name + ": not a translation file, skipped");
            } else {
                translationFiles.add(translationType.createTypeSpecificTranslationFile(file, new ProductIdentity(args[0])));
            }
        }
        // Runs only after all files are described, so each update sees the whole delivery.
        for (TranslationFile translationFile : translationFiles) {
            TranslationTypeFactory.getTranslationType(translationFile).updateTranslationFile(translationFile);
        }
        TranslationStorage storage = new TranslationStorage(true);
        for (TranslationFile translationFile : translationFiles) {
            // Rerunning with files already stored uploads nothing new.
            if (!storage.revisionExists(translationFile)) {
                storage.upload(translationFile);
            }
        }
        for (TranslationFile translationFile : translationFiles) {
            TranslationFile stored = storage.getTranslationFile(translationFile);
            System.out.println(stored.getType() + " revisions " + stored.getRevisions() + " ids "
                + stored.getTranslationIds(",") + " " + stored.getUrl() + ": " + storage.download(stored).length + " bytes");
        }
    }
}
