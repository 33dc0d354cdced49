/*
 * Reads text line by line, trimming each line and joining backslash-continued lines. Runs of lines
 * that begin with a prefix character go to the consumer as one block instead of being returned.
 * Callers pull lines through nextLine, which calls advance and then resolveInclude. An include
 * line opens a child reader in parent, and nextLine drains that child before this reader resumes.
 * As a component builder, the same fields hold modules.
 */
package app.ads.model;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.URL;

import lombok.SneakyThrows;

/**
 * This reader processes text line by line and resolves {@code <url>} and optional
 * {@code <?url>} include lines.
 *
 * <p/>
 * This reader also reads past empty lines.
 */
public class IncludingLineReader implements ComponentBuilder {
    // The same fields also hold the modules when this object is used as a component builder.
    public Object reader;
    /**
     * Child reader of the include being read; nextLine and getLineNumber defer to it until it is
     * exhausted.
     */
    public Object parent;
    public Object consumer;
    public Object prefixes;
    public Object options;
    public Object baseUrl;

    public IncludingLineReader(URL url, lines.LineConsumer consumer, String prefixes, settings.ReaderOptions options) throws IOException {
        super();
        reader = new LineNumberReader(new lines.EncodingReader(url.openStream(), options.encoding));
        this.consumer = consumer;
        this.prefixes = prefixes;
        this.options = options;
        baseUrl = url;
    }

    @SneakyThrows
    public String resolveInclude(String line) {
        // An include line must be longer than two characters and bracketed: <?b.txt> names b.txt
        // as optional, and with base file:/conf/a.txt it resolves to file:/conf/b.txt.
        if (((settings.ReaderOptions) options).includesEnabled && line.length() > 2 && line.charAt(0) == '<' && line.charAt(line.length() - 1) == '>') {
            String file = line.substring(1, line.length() - 1).trim();
            boolean required = file.charAt(0) != '?';
            if (!required) {
                file = file.substring(1).trim();
            }

            URL childUrl;
            // The Reader constructor leaves baseUrl null, so includes must then be absolute URLs.
            if (baseUrl == null) {
                childUrl = new URL(file);
            } else {
                childUrl = new URL((URL) baseUrl, file);
            }

            if (!required) {
                try {
                    parent = new IncludingLineReader(childUrl, (lines.LineConsumer) consumer, (String) prefixes, (settings.ReaderOptions) options);
                } catch (IOException useless) {
                    // An optional include that cannot be opened is skipped.
                } finally {
                    // Runs whether or not the child opened, so the include line itself is never
                    // returned.
                    line = nextLine();
                }
            } else {
                // A required include that cannot be opened throws its IOException out through
                // SneakyThrows.
                parent = new IncludingLineReader(childUrl, (lines.LineConsumer) consumer, (String) prefixes, (settings.ReaderOptions) options);
                line = nextLine();
            }
        }

        return line;
    }

    public int getLineNumber() {
        // Reports the line number of the innermost active reader.
        return parent == null ? ((LineNumberReader) reader).getLineNumber() : ((IncludingLineReader) parent).getLineNumber();
    }

    @SneakyThrows
    public void close() {
        ((LineNumberReader) reader).close();
    }

    @SneakyThrows
    public String readLine() {
        StringBuilder buf = new StringBuilder();
        StringBuilder accumulator = new StringBuilder();
        String line = null;
        while ((line = ((LineNumberReader) reader).readLine()) != null) {
            line = line.trim();
            // A blank line ends any gathered prefixed block but keeps a pending continuation.
            if (line.length() == 0) {
                flushBuilder(buf);
                continue;
            }

            // Prefixed lines are gathered only when no continuation is pending; otherwise they are
            // ordinary text.
            if (((String) prefixes).indexOf(line.charAt(0)) >= 0 && accumulator.length() == 0) {
                buf.append(line.substring(1)).append(((settings.ReaderOptions) options).lineSeparator);
            } else {
                flushBuilder(buf);
                // An odd count of trailing backslashes means the line continues: foo\ has one, so
                // foo is kept and the next line appended, while foo\\ has two and ends as it is.
                if (!((settings.ReaderOptions) options).continuationEnabled || ((countTrailingBackslashes(line) & 1) == 0)) {
                    accumulator.append(line);
                    line = accumulator.toString();
                    break;
                } else {
                    accumulator.append(line.subSequence(0, line.length() - 1));
                }
            }
        }

        // At end of input a block still gathered is passed on before null is returned.
        if (line == null && buf.length() != 0)
            flushBuilder(buf);

        return line;
    }

    public int countTrailingBackslashes(String line) {
        int tally = 0;
        for (int idx = line.length() - 1; idx >= 0; idx--) {
            if (line.charAt(idx) == '\\') {
                ++tally;
            } else
                break;
        }
        return tally;
    }

    public void flushBuilder(StringBuilder buf) {
        if (buf.length() != 0) {
            // Drops the last character, the separator appended after the final gathered line.
            buf.deleteCharAt(buf.length() - 1);
            ((lines.LineConsumer) consumer).accept(buf.toString());
            buf.delete(0, buf.length());
        }
    }

    public String nextLine() {
        String line;
        if (parent == null) {
            line = advance();
        } else {
            line = ((IncludingLineReader) parent).nextLine();
            // An exhausted child is dropped and reading resumes in this reader.
            if (line == null) {
                parent = null;
                line = nextLine();
            }
        }

        return line;
    }

    public String advance() {
        String line = readLine();
        if (line == null) {
            // The reader is closed as soon as it returns no more lines.
            close();
        } else {
            line = resolveInclude(line);
        }

        return line;
    }

    public IncludingLineReader(Reader reader, lines.LineConsumer consumer, String prefixes, settings.ReaderOptions options) {
        this.reader = new LineNumberReader(reader);
        this.consumer = consumer;
        this.prefixes = prefixes;
        this.options = options;
    }

    @Override
    public ComponentBuilder blockModule(BlockModule block) {
        // As a builder, the prefixes, parent and baseUrl fields hold the block, parent and root
        // modules.
        prefixes = block;
        return this;
    }

    @Override
    public ComponentBuilder parentModule(ParentModule parent) {
        this.parent = parent;
        return this;
    }

    @Override
    public AppComponent build() {
        // Options, consumer and reader are checked as required; parent and block modules are
        // passed as they are.
        checks.Preconditions.checkBuilderRequirement((OptionsModule) options, OptionsModule.class);
        checks.Preconditions.checkBuilderRequirement((ConsumerModule) consumer, ConsumerModule.class);
        checks.Preconditions.checkBuilderRequirement((ReaderModule) reader, ReaderModule.class);
        AppComponent ok = new AppComponentImpl((RootModule) baseUrl, new androidx.emoji2.text.c_2(null), new services.ServiceModule(), new support.SupportModule(),
                new androidx.emoji2.text.c_2(null), (OptionsModule) options, (ConsumerModule) consumer, (ReaderModule) reader, null, (ParentModule) parent,
                (BlockModule) prefixes);
        return ok;
    }

    public IncludingLineReader(RootModule rootDirectory) {
        baseUrl = rootDirectory;
    }
}
