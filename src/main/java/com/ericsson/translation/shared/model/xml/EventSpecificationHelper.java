package com.ericsson.translation.shared.model.xml;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to parse the version from author.
 */
public final class EventSpecificationHelper {

    /**
     * The first iteration whose version is built from the iteration. This decides which matched
     * groups build the version.
     * Iteration below 22 means we take the revision after "revision:". Iteration 22 and above means
     * we take the iteration together with the first revision.
     */
    private static final int ITERATION_VERSION_THRESHOLD = 22;

    /** Author pattern pre iteration 27. */
    private static final Pattern AUTHOR_PATTERN = Pattern
            .compile("([\\d]+)-([^,]+),[\\s]*revision:[\\s]*([^,]+)");

    /** Author pattern iteration 27 and above. */
    private static final Pattern AUTHOR_PATTERN_27_ABOVE = Pattern
            .compile("([\\d]+-[\\w]+)\\s(and MOM)");

    /**
     * Private constructor.
     */
    private EventSpecificationHelper() {
    }

    /**
     * Get the version from author, if not found use rstate to create version.
     *
     * @param author
     *            the author string.
     * @param rstate
     *            the rstate string.
     * @return the version list.
     */
    public static List<String> getVersions(final String author, final String rstate) {
        // When called through EventSpecification, General.build ensures rstate is non-null if
        // author is null.
        if (author == null) {
            return createVersionList(rstate);
        }
        return getVersionsFromAuthor(author, rstate);
    }

    /**
     * Get list of version.
     *
     * @param author
     *            the author.
     * @param rstate
     *            the rstate.
     * @return the list of version.
     */
    private static List<String> getVersionsFromAuthor(final String author, final String rstate) {
        final Matcher preIteration27 = AUTHOR_PATTERN.matcher(author);
        final Matcher afterIteration27 = AUTHOR_PATTERN_27_ABOVE.matcher(author);
        // The older pattern wins; the "and MOM" pattern is tried only when the first finds
        // nothing.
        if (preIteration27.find()) {
            final String iteration = preIteration27.group(1);
            final String revisionIteration22plus = preIteration27.group(2);
            final String revisionPreIteration22 = preIteration27.group(3);
            try {
                // "22-R1A, revision: PA3" gives "22-R1A" (iteration 22 or above), "21-R1A,
                // revision: PA3" gives "PA3". Too many digits overflow int and fall back to rstate.
                final int iter = Integer.parseInt(iteration);
                if (iter >= ITERATION_VERSION_THRESHOLD) {
                    return createVersionList(iteration, revisionIteration22plus);
                } else {
                    return createVersionList(revisionPreIteration22);
                }
            } catch (final NumberFormatException numberFormatException) {
                // Fall back to the rstate below
            }
        } else if (afterIteration27.find()) {
            // "27-abc and MOM" gives "27-abc".
            return createVersionList(afterIteration27.group(1));
        }
        // Reached when neither pattern matches or the iteration does not fit an int.
        return createVersionList(rstate);
    }

    /**
     * Create version list.
     *
     * @param iteration
     *            the iteration.
     * @param revision
     *            the rstate.
     * @return the version list.
     */
    private static List<String> createVersionList(final String iteration, final String revision) {
        return createVersionList(iteration + "-" + revision);
    }

    /**
     * Create the version list.
     *
     * @param revision
     *            the rstate.
     * @return the version list.
     */
    private static List<String> createVersionList(final String revision) {
        // Arrays.asList gives a fixed-size list: add or remove throws
        // UnsupportedOperationException. The single element may be null.
        return Arrays.asList(revision);
    }
}
