/*
 * Converts byte arrays into typed message objects and back, builds codec identifier strings, and
 * supplies three interface callbacks: parsing a serialized AES-CMAC key, returning a default key
 * template, and scoring a codec by its name. Each typed parse method creates an empty message of
 * its class and passes it to parseFrom. parseFrom reads the message through a MessageInput and
 * then validates it. toByteArray takes the reverse path through a MessageOutput. Most of the int
 * arrays hold attribute resource ids, and the remaining constants are lookup tables read by the
 * methods here.
 */
package codec.util;

import android.util.Log;

import com.eltevan.vpn.R;

import flags.FlagStore;

import text.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;
import java.util.regex.Pattern;

import security.KeyAccess;

import config.ConfigSupplier;
import config.ConfigSource;
import config.ConfigSources;

import keys.PrefixTypes;

import enums.EnumOrdinals;

import message.Message;

import streams.MessageInput;
import streams.MessageOutput;

import errors.MessageFormatException;

import secrets.SecretKeyBytes;

import ads.CryptoKey;
import ads.CodecInfo;
import ads.CmacKeyBuilder;
import ads.CmacKeyProto;
import ads.CmacVariant;
import ads.NullChecks;
import ads.CmacParameters;
import ads.IndexedCallback;
import ads.CmacSerialization;
import ads.PlatformUtil;
import ads.IndexedFunction;
import ads.CodecScorer;
import ads.CodecSelector;
import ads.SerializationDescriptor;
import ads.ImmutableBytes;
import ads.ProtoParseException;
import ads.KeySerialization;
import ads.ExtensionRegistry;
import ads.KeyParser;
import ads.SerializedKey;

/**
 * Serves ConfigSupplier, KeyParser and CodecScorer through the three instance methods. The static
 * helpers need no instance.
 */
public class CodecUtil implements ConfigSupplier, KeyParser, CodecScorer {
    /**
     * Each of these arrays lists android.R.attr ids before the app's own R.attr ids. Code that
     * reads a value by its position in one of these arrays depends on this order, so inserting or
     * moving an entry shifts every later index.
     */
    public static final int[] CREATOR_STATES = new int[]{android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha, R.attr.lStar};
    public static final int[] FONT_PROVIDER = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    public static final int[] FONT_VARIATION_ALPHA_AT_600_AND_LSTAR_AT_7 = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] FONT_VARIATION_ALPHA_AT_300_AND_LSTAR_AT_0 = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] FONT_VARIATION_ALPHA_AT_0_AND_LSTAR_AT_0 = new int[]{android.R.attr.color, android.R.attr.offset};
    public static final int[] SAMPLE_RATE_SYMBOLS = new int[]{android.R.attr.selectableItemBackground, R.attr.selectableItemBackground};
    public static final int[] TONE_VALUE_SYMBOLS = new int[]{android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn};
    public static final int[] DEFAULT_SYMBOL = new int[]{android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout, R.attr.dialogIcon, R.attr.dialogLayout, R.attr.dialogMessage, R.attr.dialogTitle, R.attr.negativeButtonText, R.attr.positiveButtonText};
    public static final int[] ALPHA_BITMAP_SYMBOLS = new int[]{R.attr.pref_disableMessagePaddingFix, R.attr.useSimpleSummaryProvider};
    public static final int[] ALPHA_BLOCK_SYMBOLS = new int[]{android.R.attr.entries, android.R.attr.entryValues, R.attr.entries, R.attr.entryValues, R.attr.useSimpleSummaryProvider};
    public static final int[] GENERATED_SYMBOLS = new int[]{android.R.attr.entries, android.R.attr.entryValues, R.attr.entries, R.attr.entryValues};
    public static final int[] VALUE_SYMBOLS = new int[]{android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled, android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key, android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency, android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment, android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved, R.attr.allowDividerAbove, R.attr.allowDividerBelow, R.attr.defaultValue, R.attr.dependency, R.attr.enableCopying, R.attr.enabled, R.attr.fragment, R.attr.icon, R.attr.iconSpaceReserved, R.attr.isPreferenceVisible, R.attr.key, R.attr.layout, R.attr.order, R.attr.persistent, R.attr.selectable, R.attr.shouldDisableView, R.attr.singleLineTitle, R.attr.summary, R.attr.title, R.attr.widgetLayout};
    public static final int[] AES_KEY_TYPE = new int[]{android.R.attr.layout, android.R.attr.divider, android.R.attr.dividerHeight, R.attr.allowDividerAfterLastItem};
    public static final int[] CURRENT_STATE = new int[]{android.R.attr.orderingFromXml, R.attr.initialExpandedChildrenCount, R.attr.orderingFromXml};
    public static final int[] IV_TYPE = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight, R.attr.maxHeight, R.attr.maxWidth};
    public static final int[] KEY_HANDLE = new int[]{android.R.attr.layout, android.R.attr.max, R.attr.adjustable, R.attr.min, R.attr.seekBarIncrement, R.attr.showSeekBarValue, R.attr.updatesContinuously};
    public static final int[] KEY_VERSION = new int[]{android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn, R.attr.switchTextOff, R.attr.switchTextOn};
    /**
     * Holds the same ten ids in the same order as KEY_VERSION, but as a separate array object.
     */
    public static final int[] KEY_ENCRYPTION_PARAMETERS = new int[]{android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn, R.attr.switchTextOff, R.attr.switchTextOn};
    /**
     * INSTANCE, SHARED_INSTANCE and DEFAULT_INSTANCE are three distinct objects. No instance
     * fields are declared here, so the instance methods give the same result whichever one is
     * used.
     */
    public static final CodecUtil INSTANCE = new CodecUtil();
    public static final byte[] EMPTY_BYTES;
    public static final int[] BLOCK_COUNTS;
    public static final int[] AES_KEY_FORMAT = new int[]{48000, 44100, 32000};
    public static final int[] WAV_FORMAT_PCM = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    public static final byte[] AES_FORMAT = new byte[]{0, 0, 0, 1};
    /**
     * Indexed by the first argument of getHevcStreamType, so that argument must be 0 to 3. Index 0
     * adds no prefix at all, and any other value throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] KEY_TYPE = new String[]{"", "A", "B", "C"};
    public static final IndexedFunction ALPHA_GENERATED_SYMBOLS = new IndexedFunction(1);
    public static final IndexedCallback VALUE_GENERATED_SYMBOLS = new IndexedCallback(2);
    public static final CodecUtil SHARED_INSTANCE = new CodecUtil();
    public static final CodecUtil DEFAULT_INSTANCE = new CodecUtil();

    static {
        byte[] bytes = new byte[0];
        // toByteArray returns this zero-length array for a null message, so every such call gets
        // this same array object.
        EMPTY_BYTES = bytes;
        BLOCK_COUNTS = new int[]{1, 2, 3, 6};
    }

    /**
     * Returns null without parsing when androidx.activity.result.c_2.G returns true for the bytes.
     * Otherwise it returns a new PayloadMessage filled by parseFrom. Every typed parse method
     * below follows this pattern and differs only in the message class it creates.
     */
    public static payloads.PayloadMessage parsePayload(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            payloads.PayloadMessage message = new payloads.PayloadMessage();
            message = (payloads.PayloadMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    /**
     * Fills the given message in place and returns the same object. A null array returns the
     * message untouched and skips validate. A read failure is only logged, so the caller may get a
     * partly read message that has still been validated.
     */
    public static Message parseFrom(Message message, byte[] bArr) {
        if (bArr == null) {
            return message;
        }
        // The whole array is wrapped as a stream, so read consumes as much of it as the message's
        // own read logic asks for.
        ByteArrayInputStream input = new ByteArrayInputStream(bArr);
        MessageInput reader = new MessageInput(input);

        try {
            message.read(reader);
        } catch (MessageFormatException exception) {
            // The caller's class name after its last dot is used as the log tag
            CharSequence className = Thread.currentThread().getStackTrace()[4].getClassName();
            // The tag comes from the stack frame four entries down. Which class that is depends on
            // how many calls lie between the caller and this line, so adding a wrapper method
            // changes the tag.
            String tag;
            if (StringUtil.isEmpty(className)) {
                // StringUtil.isEmpty is true for both null and empty here. A null class name gives
                // a null tag, and an empty one gives an empty tag.
                if (className == null) {
                    tag = null;
                } else {
                    tag = "";
                }
            } else {
                String name = className.toString();
                int lastIndexOf = name.lastIndexOf(".".toString());
                // Falls back to an empty tag when the name has no dot or ends in one. For example,
                // "Foo" (lastIndexOf -1) and "a.Foo." (dot at the last index) both give "".
                if (-1 != lastIndexOf && className.length() - 1 != lastIndexOf) {
                    tag = androidx.activity.result.e_2.b(".", lastIndexOf, name);
                } else {
                    tag = "";
                }
            }
            // Throws if the computed tag is null, which happens only when the class name itself
            // was null. The warning is then never logged.
            NullChecks.checkNotNullValue(tag, "subAfter(stackTrace[4].className, \".\", true)");
            Log.w(tag, exception);
        }

        // Runs on both the success path and the logged-failure path, so a partly read message is
        // checked here as well.
        message.validate();
        return message;
    }

    public static frames.FrameMessage parseFrame(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            frames.FrameMessage message = new frames.FrameMessage();
            message = (frames.FrameMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    /**
     * Formats each value as at least two uppercase hex digits. For example, (100, 0, 40) gives
     * "avc1.640028". A value above 255 takes more digits and lengthens the string.
     */
    public static String getAvcStreamType(int i, int i2, int i3) {
        Object[] obj = new Object[3];
        obj[0] = i;
        obj[1] = i2;
        obj[2] = i3;
        String str = String.format("avc1.%02X%02X%02X", obj);
        return str;
    }

    /**
     * Builds the string from a prefix taken from KEY_TYPE[i], i2 in decimal, i3 in hex, 'H' or 'L'
     * chosen by z, and i4 in decimal. The first six entries of iArr follow as two-digit hex.
     */
    public static String getHevcStreamType(int i, boolean z, int i2, int i3, int[] iArr, int i4) {
        Object[] obj = new Object[5];
        obj[0] = KEY_TYPE[i];
        obj[1] = i2;
        obj[2] = i3;
        Object tierFlag = 'L';
        if (z) {
            tierFlag = 'H';
        }
        obj[3] = tierFlag;
        obj[4] = i4;

        // For example, i=0, i2=1, i3=6, z=false and i4=93 give "hvc1.1.6.L93".
        StringBuilder builder = new StringBuilder(PlatformUtil.formatInvariant("hvc1.%s%d.%X.%c%d", obj));

        // Trailing zero constraint bytes are left out
        int i6 = 6;
        // Always reads iArr[5] first, so iArr needs at least six entries. For {0x90,0,0,0,0,0} the
        // count drops to 1, giving ".90". An all-zero array appends nothing.
        while (i6 > 0 && iArr[i6 - 1] == 0) {
            i6 += -1;
        }

        for (int index = 0; index < i6; index += 1) {
            builder.append(String.format(".%02X", new Object[]{Integer.valueOf(iArr[index])}));
        }

        return builder.toString();
    }

    public static blocks.BlockMessage parseBlock(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            blocks.BlockMessage message = new blocks.BlockMessage();
            message = (blocks.BlockMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static blocks.BlockListMessage parseBlockList(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            blocks.BlockListMessage message = new blocks.BlockListMessage();
            message = (blocks.BlockListMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static blocks.BlockItemMessage parseBlockItem(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            blocks.BlockItemMessage message = new blocks.BlockItemMessage();
            message = (blocks.BlockItemMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static envelopes.EnvelopeHeaderMessage parseEnvelopeHeader(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            envelopes.EnvelopeHeaderMessage message = new envelopes.EnvelopeHeaderMessage();
            message = (envelopes.EnvelopeHeaderMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static envelopes.EnvelopeMessage parseEnvelope(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            envelopes.EnvelopeMessage message = new envelopes.EnvelopeMessage();
            message = (envelopes.EnvelopeMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static bundles.BundleMessage parseBundle(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            bundles.BundleMessage message = new bundles.BundleMessage();
            message = (bundles.BundleMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static batches.BatchMessage parseBatch(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            batches.BatchMessage message = new batches.BatchMessage();
            message = (batches.BatchMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static slots.SlotMessage parseSlot(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            slots.SlotMessage message = new slots.SlotMessage();
            message = (slots.SlotMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static packets.PacketMessage parsePacket(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            packets.PacketMessage message = new packets.PacketMessage();
            message = (packets.PacketMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static chunks.ChunkMessage parseChunk(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            chunks.ChunkMessage message = new chunks.ChunkMessage();
            message = (chunks.ChunkMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static parts.PartMessage parsePart(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            parts.PartMessage message = new parts.PartMessage();
            message = (parts.PartMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static nodes.NodeMessage parseNode(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            nodes.NodeMessage message = new nodes.NodeMessage();
            message = (nodes.NodeMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static cells.CellMessage parseCell(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            cells.CellMessage message = new cells.CellMessage();
            message = (cells.CellMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static items.ItemMessage parseItem(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            items.ItemMessage message = new items.ItemMessage();
            message = (items.ItemMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static segments.SegmentMessage parseSegment(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            segments.SegmentMessage message = new segments.SegmentMessage();
            message = (segments.SegmentMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static elements.ElementMessage parseElement(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            elements.ElementMessage message = new elements.ElementMessage();
            message = (elements.ElementMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static records.RecordMessage parseRecord(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            records.RecordMessage message = new records.RecordMessage();
            message = (records.RecordMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static units.UnitMessage parseUnit(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            units.UnitMessage message = new units.UnitMessage();
            message = (units.UnitMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    public static sections.SectionMessage parseSection(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            sections.SectionMessage message = new sections.SectionMessage();
            message = (sections.SectionMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    /**
     * Writes the message into a growable in-memory buffer and returns its contents. A null message
     * returns the shared EMPTY_BYTES rather than a new array.
     */
    public static byte[] toByteArray(Message message) {
        if (message == null) {
            return EMPTY_BYTES;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        MessageOutput writer = new MessageOutput(output);
        message.write(writer);

        // Failures while flushing or closing are ignored
        try {
            // Flushing comes before closing so that bytes still buffered in the writer reach the
            // output before it is read. A failure in either step is swallowed, and whatever had
            // reached the buffer is still returned.
            writer.flush();
        } catch (Exception e) {
        }

        try {
            writer.close();
        } catch (Exception e2) {
        }

        // Reads the buffer after both flush and close, so it holds everything the writer passed
        // through.
        return output.toByteArray();
    }

    /**
     * Rebuilds a CMAC key from its serialized form. The checks run in order: type URL, proto
     * parse, version 0, key length, tag size and output prefix type. Parameters, key bytes and the
     * ID requirement then go into a CmacKeyBuilder.
     */
    @Override
    public CryptoKey parseKey(SerializedKey serializedKey, KeyAccess access) throws GeneralSecurityException {
        SerializationDescriptor descriptor = CmacSerialization.DESCRIPTOR;
        // This check sits outside the try, so a wrong type URL escapes as IllegalArgumentException
        // instead of being turned into GeneralSecurityException.
        if (((KeySerialization) serializedKey).typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey") == false) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
        } else {
            try {
                CmacKeyProto keyProto = CmacKeyProto.parseFrom(((KeySerialization) serializedKey).value, ExtensionRegistry.EMPTY);
                // Any version other than 0 is rejected before the key length is examined.
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else {
                    // Accepts only 16 or 32 bytes. The error reports bits, so a 24-byte key
                    // produces "Invalid key size 192".
                    Integer keySize = Integer.valueOf(keyProto.getKeyValue().size());
                    if (keySize.intValue() != 16) {
                        if (keySize.intValue() != 32) {
                            // InvalidAlgorithmParameterException is a GeneralSecurityException,
                            // and neither catch below handles it, so it reaches the caller
                            // unchanged.
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", new Object[]{Integer.valueOf(keySize.intValue() * 8)}));
                        }
                    }

                    Integer tagSize = Integer.valueOf(keyProto.getParams().getTagSize());
                    int intValue = tagSize.intValue();
                    // Tag sizes 10 to 16 inclusive pass. Both 9 and 17 are rejected.
                    if (intValue < 10 || intValue > 16) {
                        throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
                    } else {
                        Object variant;
                        int prefixType = ((KeySerialization) serializedKey).outputPrefixType;
                        // Ordinals 1 to 4 map to TINK, LEGACY, NO_PREFIX and CRUNCHY. Every other
                        // ordinal, 0 included, raises an error naming the prefix type.
                        int ordinal = EnumOrdinals.ordinal(prefixType);
                        // Map the output prefix type onto the key variant
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + PrefixTypes.toName(prefixType));
                                    } else {
                                        variant = CmacVariant.CRUNCHY;
                                    }
                                } else {
                                    variant = CmacVariant.NO_PREFIX;
                                }
                            } else {
                                variant = CmacVariant.LEGACY;
                            }
                        } else {
                            variant = CmacVariant.TINK;
                        }

                        if (keySize != null && tagSize != null) {
                            CmacParameters parameters = new CmacParameters(keySize, tagSize, (CmacVariant) variant);
                            CmacKeyBuilder builder = new CmacKeyBuilder();
                            builder.parameters = parameters;
                            // The raw key bytes are wrapped with their full length as the secret
                            // material of the new key.
                            byte[] bArr = keyProto.getKeyValue().toByteArray();
                            Objects.requireNonNull(bArr, "data must be non-null");
                            ImmutableBytes bytes = new ImmutableBytes(bArr, bArr.length);
                            builder.keyBytes = new SecretKeyBytes(bytes);
                            // The ID requirement is copied from the serialization, so the built
                            // key keeps the identifier it was stored with.
                            builder.idRequirement = ((KeySerialization) serializedKey).idRequirement;
                            return builder.build();
                        } else {
                            throw new GeneralSecurityException("Key size and/or tag size not set");
                        }
                    }
                }
            } catch (ProtoParseException e) {
                // Proto parse failures and any IllegalArgumentException thrown inside the try both
                // surface with the same generic message, so the cause is not passed on.
                throw new GeneralSecurityException("Parsing AesCmacKey failed");
            } catch (IllegalArgumentException e2) {
                throw new GeneralSecurityException("Parsing AesCmacKey failed");
            }
        }
    }

    /**
     * Same pattern as parsePayload, producing an EntryMessage.
     */
    public static entries.EntryMessage parseEntry(byte[] bArr) {
        if (!androidx.activity.result.c_2.G(bArr)) {
            entries.EntryMessage message = new entries.EntryMessage();
            message = (entries.EntryMessage) parseFrom(message, bArr);
            return message;
        }
        return null;
    }

    /**
     * Returns whatever value the holder from FlagStore.INSTANCE.get() reports at the time of the
     * call. Nothing is stored in this class between calls.
     */
    @Override
    public Object getDefaultKeyTemplate() {
        ConfigSource source = ConfigSources.DEFAULT;
        return FlagStore.INSTANCE.get().getValue();
    }

    /**
     * Scores a CodecInfo by its name alone. Names starting with "OMX.google" or "c2.android" score
     * 1, most other names score 0, and one raw audio decoder name scores -1 on older SDKs.
     */
    @Override
    public int getCodecPriority(Object obj) {
        String str = ((CodecInfo) obj).name;
        Pattern pattern = CodecSelector.CODEC_PATTERN;
        boolean startsWith = str.startsWith("OMX.google");
        if (startsWith == false) {
            if (str.startsWith("c2.android") == false) {
                // Below SDK 26 only, the exact raw audio decoder name gets -1. On SDK 26 and above
                // the same name falls through to 0.
                if (PlatformUtil.SDK_INT < 26) {
                    boolean equals = str.equals("OMX.MTK.AUDIO.DECODER.RAW");
                    if (equals) {
                        return -1;
                    }
                }
                return 0;
            }
        }
        return 1;
    }
}
