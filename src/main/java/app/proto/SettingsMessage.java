/*
 * Defines a protobuf message with three repeated string fields (names, aliases and labels as
 * fields 1 to 3), string fields title, description and footer (fields 4, 6 and 7) and a boolean
 * enabled (field 5), together with its Builder. PARSER reads tags from an input into a fresh
 * instance, while writeTo and getSerializedSize write and measure the same layout in field-number
 * order. The Builder fills its own fields from messages or from parsed input, and buildPartial
 * hands those values to a new message. Parser and builder both track with bit flags which lists
 * they allocated themselves, and the message caches its size, hash and initialized state. The
 * static block must create PARSER before DEFAULT_INSTANCE, and both Builder constructors read
 * DEFAULT_INSTANCE.
 */
package app.proto;

import com.google.protobuf.b0_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.k_2;
import com.google.protobuf.l_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.n_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.p1_2;
import com.google.protobuf.r0_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;
import com.google.protobuf.w0_2;
import com.google.protobuf.x0_2;
import com.google.protobuf.z1_2;

import java.io.IOException;
import java.util.Objects;

/**
 * String values may be held as String or k_2 until first read, and list fields start as the shared
 * w0_2.A until parsing or a builder assigns another list.
 */
public final class SettingsMessage extends p0_2 implements p1_2 {
     
   /**
    * Shared parser returned by getParserForType and used by Builder.mergeFromInput.
    */
   public static final z1_2<SettingsMessage> PARSER;
     
   /**
    * Empty message with "" strings, w0_2.A lists and enabled false; toBuilder and
    * Builder.mergeFrom compare against it by reference to skip work.
    */
   public static final SettingsMessage DEFAULT_INSTANCE;
     
   /**
    * Holds either a String or a k_2; getDescription replaces a k_2 with its String on first read,
    * and volatile makes that replacement visible to other threads.
    */
   public volatile Object description;
     
   /**
    * Same String-or-k_2 rule as description, resolved by getTitle.
    */
   public volatile Object title;
     
   /**
    * Field 3 values; stays w0_2.A unless parsing or a builder assigns another list.
    */
   public x0_2 labels;
     
   /**
    * Same String-or-k_2 rule as description, resolved by getFooter.
    */
   public volatile Object footer;
     
   /**
    * -1 means not yet checked, 1 initialized and 0 not; isInitialized caches its answer here.
    */
   public byte memoizedIsInitialized = -1;
     
   /**
    * Field 5; false is the default and is left out of the written bytes.
    */
   public boolean enabled;
     
   /**
    * Field 2 values, handled exactly like labels.
    */
   public x0_2 aliases;
     
   /**
    * Field 1 values, handled exactly like labels.
    */
   public x0_2 names;

    /**
     * Leaves the field values unset; Builder.buildPartial assigns every field right after calling
     * this.
     */
    public SettingsMessage(final p0_2.b_2 builder) {
        super(builder);
    }

    /**
     * Default values used for DEFAULT_INSTANCE and as the starting point of each parse.
     */
    public SettingsMessage() {
        this.description = this.title = this.footer = "";
        this.labels = this.aliases = this.names = w0_2.A;
    }
    
    /**
     * Ignores its argument and returns a fresh default message.
     */
    @Override
    public Object newInstance(p0_2.g_2 unused) {
        return new SettingsMessage();
    }
    
    static {
        // Reads tags until end of input, filling one new message; scalar tags overwrite the field,
        // list tags append, and all other tags are kept as unknown fields.
        PARSER = new com.google.protobuf.c_2<SettingsMessage>() {
            @Override
            public SettingsMessage parsePartialFrom(final l_2 input, final b0_2 extensionRegistry) throws s0_2 {
                final SettingsMessage parseUnfinishedMessage = new SettingsMessage();
                // A null registry fails here, before any input is read.
                Objects.requireNonNull(extensionRegistry);
                final u2_2.b_2 unknownFieldsBuilder = u2_2.b();
                // bits 1, 2 and 4 mark the names, aliases and labels lists as freshly allocated
                int bcount = 0;
                boolean done = false;
                try {
                    while (!done) {
                        // Tags follow the protobuf key rule field << 3 | wire type, so 10, 18, 26,
                        // 34, 50 and 58 are fields 1, 2, 3, 4, 6 and 7 with wire type 2, and 40 is
                        // field 5 with wire type 0 (5 << 3 = 40).
                        final int tag = input.H();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            final String value = input.G();
                            // Only the first names entry allocates a new list in place of the
                            // shared default; later entries append to it, so entries spread across
                            // the input all end up in one list in arrival order.
                            if ((bcount & 0x1) == 0x0) {
                                parseUnfinishedMessage.names = new w0_2(10);
                                bcount |= 0x1;
                            }
                            parseUnfinishedMessage.names.add(value);
                        } else if (tag == 18) {
                            final String value = input.G();
                            if ((bcount & 0x2) == 0x0) {
                                parseUnfinishedMessage.aliases = new w0_2(10);
                                bcount |= 0x2;
                            }
                            parseUnfinishedMessage.aliases.add(value);
                        } else if (tag == 26) {
                            final String value = input.G();
                            if ((bcount & 0x4) == 0x0) {
                                parseUnfinishedMessage.labels = new w0_2(10);
                                bcount |= 0x4;
                            }
                            parseUnfinishedMessage.labels.add(value);
                        } else if (tag == 34) {
                            // Scalar fields are simply overwritten, so if a tag repeats, the last
                            // value read wins.
                            parseUnfinishedMessage.title = input.G();
                        } else if (tag == 40) {
                            parseUnfinishedMessage.enabled = input.n();
                        } else if (tag == 50) {
                            parseUnfinishedMessage.description = input.G();
                        } else if (tag == 58) {
                            parseUnfinishedMessage.footer = input.G();
                        } else if (!parseUnfinishedMessage.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
                catch (s0_2 e) {
                    // The partly filled message rides on the exception, so callers such as
                    // Builder.mergeFromInput can still use what was read.
                    e.y = parseUnfinishedMessage;
                    throw e;
                }
                catch (IOException ex) {
                    // Other I/O failures are wrapped in s0_2 so callers see one exception type,
                    // again carrying the partial message.
                    final s0_2 wrapped = new s0_2(ex);
                    wrapped.y = parseUnfinishedMessage;
                    throw wrapped;
                }
                finally {
                    // Runs on success and on failure alike, so even the partial message attached
                    // to an exception has each list it allocated replaced by the R() result and
                    // its unknown fields built; lists never allocated keep the shared default.
                    if ((bcount & 0x1) != 0x0) {
                        parseUnfinishedMessage.names = parseUnfinishedMessage.names.R();
                    }
                    if ((bcount & 0x2) != 0x0) {
                        parseUnfinishedMessage.aliases = parseUnfinishedMessage.aliases.R();
                    }
                    if ((bcount & 0x4) != 0x0) {
                        parseUnfinishedMessage.labels = parseUnfinishedMessage.labels.R();
                    }
                    parseUnfinishedMessage.unknownFields = unknownFieldsBuilder.build();
                    parseUnfinishedMessage.makeExtensionsImmutable();
                }
                return parseUnfinishedMessage;
            }
        };
        // Created after PARSER; Builder constructors read it, so class initialization completes
        // before a builder is used.
        DEFAULT_INSTANCE = new SettingsMessage();
    }
    
    @Override
    public final u2_2 getUnknownFields() {
        return this.unknownFields;
    }
    
    @Override
    public p0_2.f_2 internalGetFieldAccessorTable() {
        // Returns the shared table from StringListProto after passing both classes to its c method
        // on every call.
        p0_2.f_2 table = StringListProto.settingsMessageFieldAccessorTable;
        table.c(SettingsMessage.class, Builder.class);
        return table;
    }
    
    @Override
    public j1_2 getDefaultInstanceForType() {
        return SettingsMessage.DEFAULT_INSTANCE;
    }
    
    @Override
    public m1_2 getDefaultInstanceForType_2() {
        return SettingsMessage.DEFAULT_INSTANCE;
    }
    
    @Override
    public j1_2.a_2 newBuilderForType() {
        // Goes through toBuilder, which for the default instance skips the merge and returns an
        // empty Builder.
        return SettingsMessage.DEFAULT_INSTANCE.toBuilder();
    }
    
    @Override
    public j1_2.a_2 newBuilderForType(final p0_2.c_2 parent) {
        // Builder tied to a parent, which is passed on to the base class.
        return new Builder(parent);
    }
    
    /**
     * Reads the field once into a local so a concurrent replacement cannot change it mid-check; a
     * k_2 is replaced by the String its z() returns, so later calls take the first branch.
     */
    public String getTitle() {
        final Object title = this.title;
        if (title instanceof String) {
            return (String) title;
        }
        final String z = ((k_2) title).z();
        this.title = z;
        return z;
    }
    
    /**
     * Same caching pattern as getTitle.
     */
    public String getDescription() {
        final Object description = this.description;
        if (description instanceof String) {
            return (String) description;
        }
        final String z = ((k_2) description).z();
        this.description = z;
        return z;
    }
    
    /**
     * Same caching pattern as getTitle.
     */
    public String getFooter() {
        final Object footer = this.footer;
        if (footer instanceof String) {
            return (String) footer;
        }
        final String z = ((k_2) footer).z();
        this.footer = z;
        return z;
    }
    
    @Override
    public z1_2<SettingsMessage> getParserForType() {
        return SettingsMessage.PARSER;
    }
    
    @Override
    public final boolean isInitialized() {
        // While the byte is still -1, the first call records 1 and returns true without checking
        // any field.
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public void writeTo(final n_2 output) throws IOException {
        // Writes fields in number order 1 to 7: each list element becomes its own entry, while
        // title, description and footer are skipped when empty and enabled when false, so a
        // default message writes only its unknown fields.
        for (int i = 0; i < this.names.size(); ++i) {
            p0_2.writeString(output, 1, this.names.Z(i));
        }
        for (int j = 0; j < this.aliases.size(); ++j) {
            p0_2.writeString(output, 2, this.aliases.Z(j));
        }
        for (int k = 0; k < this.labels.size(); ++k) {
            p0_2.writeString(output, 3, this.labels.Z(k));
        }
        if (!p0_2.isStringEmpty(this.title)) {
            p0_2.writeString(output, 4, this.title);
        }
        if (this.enabled) {
            output.i1(5, this.enabled);
        }
        if (!p0_2.isStringEmpty(this.description)) {
            p0_2.writeString(output, 6, this.description);
        }
        if (!p0_2.isStringEmpty(this.footer)) {
            p0_2.writeString(output, 7, this.footer);
        }
        // Unknown fields kept from parsing are written last, after the known ones.
        this.unknownFields.writeTo(output);
    }
    
    @Override
    public int getSerializedSize() {
        // -1 marks the size as not computed yet; once computed it is stored and returned directly.
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int n = 0;
        int n2 = 0;
        for (int i = 0; i < this.names.size(); ++i) {
            n2 += p0_2.computeStringSizeNoTag(this.names.Z(i));
        }
        // Each list element costs its string size plus one tag byte, since tags 10, 18 and 26 all
        // fit in a single byte; for example, two names each sized 3 give 3 + 3 + 2 = 8.
        int n3 = n + (n2 + this.names.size() * 1);
        int n4 = 0;
        for (int j = 0; j < this.aliases.size(); ++j) {
            n4 += p0_2.computeStringSizeNoTag(this.aliases.Z(j));
        }
        int n5 = n3 + (n4 + this.aliases.size() * 1);
        int n6 = 0;
        for (int k = 0; k < this.labels.size(); ++k) {
            n6 += p0_2.computeStringSizeNoTag(this.labels.Z(k));
        }
        int n7 = n5 + (n6 + this.labels.size() * 1);
        // Scalar fields are counted only under the same conditions writeTo uses to write them, so
        // the size matches the written bytes.
        if (!p0_2.isStringEmpty(this.title)) {
            n7 += p0_2.computeStringSize(4, this.title);
        }
        if (this.enabled) {
            n7 += n_2.z0(5, this.enabled);
        }
        if (!p0_2.isStringEmpty(this.description)) {
            n7 += p0_2.computeStringSize(6, this.description);
        }
        if (!p0_2.isStringEmpty(this.footer)) {
            n7 += p0_2.computeStringSize(7, this.footer);
        }
        memoizedSize = n7 + this.unknownFields.getSerializedSize();
        return this.memoizedSize = memoizedSize;
    }
    
    @Override
    public boolean equals(final Object obj) {
        // Other message types are handed to super.equals.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SettingsMessage)) {
            return super.equals(obj);
        }
        final SettingsMessage settingsMessage = (SettingsMessage)obj;
        // Strings are compared through the getters, so a value held as k_2 and one held as String
        // compare by their String form, and the getters may cache on both objects.
        return this.names.equals(settingsMessage.names) && this.aliases.equals(settingsMessage.aliases) && this.labels.equals(settingsMessage.labels) && this.getTitle().equals(settingsMessage.getTitle()) && this.enabled == settingsMessage.enabled && this.getDescription().equals(settingsMessage.getDescription()) && this.getFooter().equals(settingsMessage.getFooter()) && this.unknownFields.equals(settingsMessage.unknownFields);
    }
    
    @Override
    public int hashCode() {
        // 0 marks the hash as not computed, so a message whose hash works out to exactly 0 is
        // recomputed on each call.
        int memoizedHashCode = this.memoizedHashCode;
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Lists are mixed in through n_2.a only when non-empty, but title, enabled, description
        // and footer always contribute.
        int hashCode = 779 + StringListProto.settingsMessageDescriptor.hashCode();
        if (this.names.size() > 0) {
            hashCode = androidx.fragment.app.n_2.a(hashCode, 37, 1, 53) + this.names.hashCode();
        }
        if (this.aliases.size() > 0) {
            hashCode = androidx.fragment.app.n_2.a(hashCode, 37, 2, 53) + this.aliases.hashCode();
        }
        if (this.labels.size() > 0) {
            hashCode = androidx.fragment.app.n_2.a(hashCode, 37, 3, 53) + this.labels.hashCode();
        }
        int n = androidx.fragment.app.n_2.a(hashCode, 37, 4, 53);
        // Each step adds the value to the running hash, multiplies by 37, adds the next field
        // number and multiplies by 53.
        int n2 = ((this.getTitle().hashCode() + n) * 37 + 5) * 53;
        int n3 = ((r0_2.a(this.enabled) + n2) * 37 + 6) * 53;
        int n4 = ((this.getDescription().hashCode() + n3) * 37 + 7) * 53;
        // The final step multiplies by 29 before adding the unknown fields' hash.
        final int n5 = (this.getFooter().hashCode() + n4) * 29 + this.unknownFields.hashCode();
        this.memoizedHashCode = n5;
        return n5;
    }
    
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so a plain new Builder is returned; any other
        // message is copied in through mergeFrom.
        return (this == SettingsMessage.DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
    }
    
    /**
     * Collects field values and hands them to a new SettingsMessage in buildPartial; lists taken
     * from messages are shared until the builder must add to them.
     */
    public static final class Builder extends p0_2.b_2 implements p1_2
    {
        public boolean enabled;
      
        /**
         * May be a list shared with a message; bit 1 of bitField0_ says whether this builder may
         * add to it directly.
         */
        public x0_2 names;
    
        /**
         * String or k_2, copied as held from merged messages.
         */
        public Object footer;
      
        // bits 1, 2 and 4 mark the names, aliases and labels lists as owned by this builder
        public int bitField0_;
      
        public Object description;
      
        public Object title;
      
        public x0_2 aliases;
      
        public x0_2 labels;

        /**
         * Starts with the same defaults as SettingsMessage().
         */
        public Builder() {
            this.title = "";
            this.description = "";
            this.footer = "";
            this.names = w0_2.A;
            this.aliases = w0_2.A;
            this.labels = w0_2.A;
            // touches the message class so that it is initialized
            SettingsMessage defaultInstance = SettingsMessage.DEFAULT_INSTANCE;
        }
        
        @Override
        public p0_2.f_2 internalGetFieldAccessorTable() {
            p0_2.f_2 c = StringListProto.settingsMessageFieldAccessorTable;
            c.c(SettingsMessage.class, Builder.class);
            return c;
        }
    
        /**
         * Same defaults as the no-argument constructor, with parent passed to the base class.
         */
        public Builder(final p0_2.c_2 parent) {
            super(parent);
            this.title = "";
            this.description = "";
            this.footer = "";
            this.names = w0_2.A;
            this.aliases = w0_2.A;
            this.labels = w0_2.A;
            // touches the message class so that it is initialized
            SettingsMessage defaultInstance = SettingsMessage.DEFAULT_INSTANCE;
        }
        
        @Override
        public j1_2 getDefaultInstanceForType() {
            return SettingsMessage.DEFAULT_INSTANCE;
        }

        @Override
        public m1_2 getDefaultInstanceForType_2() {
            return SettingsMessage.DEFAULT_INSTANCE;
        }
      
        @Override
        public j1_2 build() {
            // For a fresh message memoizedIsInitialized is -1, so isInitialized sets it to 1 and
            // passes; the throw is reached only if that byte reads 0.
            final SettingsMessage buildPartial = this.buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(buildPartial);
        }
      
        /**
         * This and the following overrides only narrow the type, casting what the base class
         * returns to Builder.
         */
        @Override
        public p0_2.b_2 setField_2(final t_2.g_2 field, final Object value) {
            return (Builder)super.setField_2(field, value);
        }

        @Override
        public p0_2.b_2 mergeUnknownFields(u2_2 unknownSet) {
            return (Builder)super.mergeUnknownFields(unknownSet);
        }

        @Override
        public p0_2.b_2 setUnknownFields(u2_2 u2) {
            return (Builder)super.setUnknownFields(u2);
        }

        @Override
        public p0_2.b_2 setRepeatedField_2(final t_2.g_2 field, final int index, final Object value) {
            return (Builder)super.setRepeatedField_2(field, index, value);
        }

        @Override
        public p0_2.b_2 clearField_2(final t_2.g_2 field) {
            return (Builder)super.clearField_2(field);
        }

        @Override
        public p0_2.b_2 clearOneof(final t_2.l_2 oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        @Override
        public p0_2.b_2 addRepeatedField_2(final t_2.g_2 field, final Object value) {
            return (Builder)super.addRepeatedField_2(field, value);
        }

        @Override
        public com.google.protobuf.a_2.a_3 mergeFrom(j1_2 other) {
            // A SettingsMessage takes the typed merge below; any other message goes to the generic
            // merge in the base class.
            if (other instanceof SettingsMessage) {
                mergeFrom((SettingsMessage) other);
            } else {
                super.mergeFrom(other);
            }
            return this;
        }

        public Builder mergeFromInput(l_2 input, b0_2 extensionRegistry) throws IOException {
            // On a parse failure the partial message is taken from the exception, and finally
            // still merges it before whatever e.i() returns is thrown, so fields read before the
            // error stay in the builder.
            SettingsMessage parsedMessage = null;
            try {
                parsedMessage = SettingsMessage.PARSER.parsePartialFrom(input, extensionRegistry);
            }
            catch (s0_2 e) {
                parsedMessage = (SettingsMessage) e.y;
                throw e.i();
            }
            finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Lists return to the shared default, which this builder must not add to, so each
         * ownership bit is cleared along with its list.
         */
        public Builder resetFields() {
            super.clear_4();
            this.names = w0_2.A;
            // 0xFFFFFFFE clears bit 1 (names); the next masks 0xFFFFFFFD and 0xFFFFFFFB clear bits
            // 2 and 4 for aliases and labels.
            this.bitField0_ &= 0xFFFFFFFE;
            this.aliases = w0_2.A;
            this.bitField0_ &= 0xFFFFFFFD;
            this.labels = w0_2.A;
            this.bitField0_ &= 0xFFFFFFFB;
            this.title = "";
            this.enabled = false;
            this.description = "";
            this.footer = "";
            return this;
        }

        /**
         * Every clear variant ends in resetFields, so they behave alike whatever interface type
         * the caller holds.
         */
        @Override
        public com.google.protobuf.a_2.a_3 clear() {
            resetFields();
            return this;
        }

        @Override
        public j1_2.a_2 clear_2() {
            resetFields();
            return this;
        }

        @Override
        public m1_2.a_2 clear_3() {
            resetFields();
            return this;
        }

        @Override
        public p0_2.b_2 clear_4() {
            resetFields();
            return this;
        }

        /**
         * The base class does the cloning; the other clone methods return this result under their
         * own types.
         */
        @Override
        public Builder clone_2() {
            return (Builder) super.clone_2();
        }

        @Override
        public j1_2.a_2 clone_4() {
            return clone_2();
        }

        @Override
        public m1_2.a_2 clone_3() {
            return clone_2();
        }

        @Override
        public Object clone() {
            return clone_2();
        }

        /**
         * Merging the default instance changes nothing and returns at once.
         */
        public Builder mergeFrom(SettingsMessage settingsMessage) {
            if (settingsMessage == SettingsMessage.DEFAULT_INSTANCE) {
                return this;
            }
            // An empty list here just takes the other message's list and clears the ownership bit;
            // otherwise a list not yet owned is first replaced by a new w0_2 built from it, then
            // appended to. Example: merging ["a"] and then ["b"] shares the first list, then on
            // the second merge adds "b" to a new w0_2 and sets bit 1.
            if (!settingsMessage.names.isEmpty()) {
                if (this.names.isEmpty()) {
                    this.names = settingsMessage.names;
                    this.bitField0_ &= 0xFFFFFFFE;
                }
                else {
                    if ((bitField0_ & 0x1) == 0x0) {
                        this.names = new w0_2(this.names);
                        bitField0_ |= 0x1;
                    }
                    this.names.addAll(settingsMessage.names);
                }
                this.onChanged();
            }
            if (!settingsMessage.aliases.isEmpty()) {
                if (this.aliases.isEmpty()) {
                    this.aliases = settingsMessage.aliases;
                    this.bitField0_ &= 0xFFFFFFFD;
                }
                else {
                    if ((bitField0_ & 0x2) == 0x0) {
                        this.aliases = new w0_2(this.aliases);
                        bitField0_ |= 0x2;
                    }
                    this.aliases.addAll(settingsMessage.aliases);
                }
                this.onChanged();
            }
            if (!settingsMessage.labels.isEmpty()) {
                if (this.labels.isEmpty()) {
                    this.labels = settingsMessage.labels;
                    this.bitField0_ &= 0xFFFFFFFB;
                }
                else {
                    if ((bitField0_ & 0x4) == 0x0) {
                        this.labels = new w0_2(this.labels);
                        bitField0_ |= 0x4;
                    }
                    this.labels.addAll(settingsMessage.labels);
                }
                this.onChanged();
            }
            // Scalars are copied only when non-default, so a merge never resets a value to "" or
            // false; the raw field, String or k_2, is copied, and the getter serves only the
            // emptiness test.
            if (!settingsMessage.getTitle().isEmpty()) {
                this.title = settingsMessage.title;
                this.onChanged();
            }
            if (settingsMessage.enabled) {
                this.enabled = settingsMessage.enabled;
                this.onChanged();
            }
            if (!settingsMessage.getDescription().isEmpty()) {
                this.description = settingsMessage.description;
                this.onChanged();
            }
            if (!settingsMessage.getFooter().isEmpty()) {
                this.footer = settingsMessage.footer;
                this.onChanged();
            }
            // Unknown fields from the other message are merged in as well.
            this.mergeUnknownSet(settingsMessage.unknownFields);
            this.onChanged();
            return this;
        }

        /**
         * Typed wrapper used by mergeFrom to merge unknown fields through the base class.
         */
        public final Builder mergeUnknownSet(final u2_2 unknownSet) {
            return (Builder)super.mergeUnknownFields(unknownSet);
        }

        /**
         * Interface-typed variants of the setters above, again casting the base class result.
         */
        @Override
        public j1_2.a_2 addRepeatedField(final t_2.g_2 field, final Object value) {
            return (Builder)super.addRepeatedField_2(field, value);
        }

        @Override
        public j1_2.a_2 clearField(final t_2.g_2 field) {
            return (Builder)super.clearField_2(field);
        }

        @Override
        public SettingsMessage buildPartial() {
            // Each owned list gets the R() result and its bit cleared before the message receives
            // the same reference, so builder and message then share the list and a later merge
            // into this builder appends to a new w0_2 instead.
            final SettingsMessage settingsMessage = new SettingsMessage(this);
            if ((this.bitField0_ & 0x1) != 0x0) {
                this.names = this.names.R();
                this.bitField0_ &= 0xFFFFFFFE;
            }
            settingsMessage.names = this.names;
            if ((this.bitField0_ & 0x2) != 0x0) {
                this.aliases = this.aliases.R();
                this.bitField0_ &= 0xFFFFFFFD;
            }
            settingsMessage.aliases = this.aliases;
            if ((this.bitField0_ & 0x4) != 0x0) {
                this.labels = this.labels.R();
                this.bitField0_ &= 0xFFFFFFFB;
            }
            settingsMessage.labels = this.labels;
            settingsMessage.title = this.title;
            settingsMessage.enabled = this.enabled;
            settingsMessage.description = this.description;
            settingsMessage.footer = this.footer;
            this.onBuilt();
            return settingsMessage;
        }

        @Override
        public j1_2.a_2 setField(final t_2.g_2 field, final Object value) {
            return (Builder)super.setField_2(field, value);
        }

        @Override
        public j1_2.a_2 setRepeatedField(final t_2.g_2 field, final int n, final Object o) {
            return (Builder)super.setRepeatedField_2(field, n, o);
        }

        @Override
        public j1_2.a_2 clearOneof_2(final t_2.l_2 oneof) {
            return (Builder)super.clearOneof(oneof);
        }

        @Override
        public j1_2.a_2 mergeUnknownFields_2(final u2_2 unknownSet) {
            return (Builder)super.mergeUnknownFields(unknownSet);
        }

        /**
         * Same descriptor that hashCode mixes into the message hash.
         */
        @Override
        public t_2.b_2 getDescriptorForType() {
            return StringListProto.settingsMessageDescriptor;
        }

        /**
         * Returns true without checking any field.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * All three stream merge entry points delegate to mergeFromInput and differ only in
         * declared return type.
         */
        @Override
        public com.google.protobuf.a_2.a_3 mergeFrom_2(l_2 input, b0_2 extensionRegistry) throws IOException {
            mergeFromInput(input, extensionRegistry);
            return this;
        }

        @Override
        public j1_2.a_2 mergeFrom_13(l_2 input, b0_2 extensionRegistry) throws IOException {
            mergeFromInput(input, extensionRegistry);
            return this;
        }

        @Override
        public m1_2.a_2 mergeFrom(l_2 input, b0_2 extensionRegistry) throws IOException {
            mergeFromInput(input, extensionRegistry);
            return this;
        }
    }
}
