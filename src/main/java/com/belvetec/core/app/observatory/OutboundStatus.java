/*
 * Holds a health-check status as a protobuf message with seven fields: an alive flag, a delay, a
 * last error reason, an outbound tag, last-seen and last-try times, and an optional nested
 * HealthPingMeasurementResult. Bytes come in through the static parseFrom overloads, all of which
 * hand off to PARSER and so to the private stream constructor that reads tag by tag. writeTo and
 * getSerializedSize turn a message back into bytes and skip fields left at their defaults. Builder
 * keeps a mutable copy of the same fields, filled by setters or mergeFrom, and buildPartial copies
 * it into a new message; toBuilder goes the other way. String fields are stored as either String
 * or k_2 and converted on demand, and the nested health-ping value lives either in a plain field
 * or in a lazily created k2_2.
 */
package com.belvetec.core.app.observatory;

import com.google.protobuf.b0_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.k2_2;
import com.google.protobuf.k_2;
import com.google.protobuf.l_2;
import com.google.protobuf.m1_2;
import com.google.protobuf.n_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.r0_2;
import com.google.protobuf.s0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u2_2;
import com.google.protobuf.z1_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 健康检查状态
 * Protobuf type {@code com.belvetec.core.app.observatory.OutboundStatus}
 */
public final class OutboundStatus extends
    p0_2 implements
    OutboundStatusOrBuilder {
private static final long serialVersionUID = 0L;
  // Use OutboundStatus.newBuilder() to construct.
  private OutboundStatus(p0_2.b_2<?> builder) {
    // Only Builder.buildPartial calls this constructor, and it then copies each of the builder's
    // field values into the new message.
    super(builder);
  }
  /**
   * The two string fields start as empty strings; the numeric fields and healthPing_ keep their
   * Java defaults (false, 0 and null). DEFAULT_INSTANCE, newInstance and the parsing constructor
   * all start from this state.
   */
  private OutboundStatus() {
    lastErrorReason_ = "";
    outboundTag_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      p0_2.g_2 unused) {
    // Returns a blank message with every field at its default.
    return new OutboundStatus();
  }

  @Override
  public final u2_2
  getUnknownFields() {
    return this.unknownFields;
  }
  private OutboundStatus(
      l_2 input,
      b0_2 extensionRegistry)
      throws s0_2 {
    // Runs the no-arg constructor first, so any field missing from the input keeps its default,
    // for example "" for the two strings.
    this();
    // A null registry is rejected before any input is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects fields this class does not recognise. It is assigned in the finally block, so a
    // message that fails partway still carries what was read.
    u2_2.b_2 unknownFields =
        u2_2.b();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs (field number << 3) | wire type. A tag of 0 marks the end of input and
        // ends the loop.
        int tag = input.H();
        switch (tag) {
          case 0:
            done = true;
            break;
          // 8 = (1 << 3) | 0: field 1, alive, as a varint.
          case 8: {

            alive_ = input.n();
            break;
          }
          // 16 = (2 << 3) | 0: field 2, delay.
          case 16: {

            delay_ = input.w();
            break;
          }
          // 26 = (3 << 3) | 2: field 3 is length-delimited, and the text is stored straight away
          // as a String.
          case 26: {
            String s = input.G();

            lastErrorReason_ = s;
            break;
          }
          case 34: {
            String s = input.G();

            outboundTag_ = s;
            break;
          }
          // 40 = (5 << 3) | 0 for last_seen_time; 48 = (6 << 3) | 0 below is last_try_time.
          case 40: {

            lastSeenTime_ = input.w();
            break;
          }
          case 48: {

            lastTryTime_ = input.w();
            break;
          }
          // 58 = (7 << 3) | 2. If field 7 occurs twice, the second copy is merged into the first
          // instead of replacing it. For example, if the first copy sets only one sub-field and
          // the second sets only another, both end up in healthPing_.
          case 58: {
            HealthPingMeasurementResult.Builder subBuilder = null;
            if (healthPing_ != null) {
              subBuilder = healthPing_.toBuilder();
            }
            healthPing_ = input.x(HealthPingMeasurementResult.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(healthPing_);
              healthPing_ = subBuilder.buildPartial();
            }

            break;
          }
          // Every other tag goes to parseUnknownField, which keeps it in unknownFields so writeTo
          // can emit it again. A false result stops the loop.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (s0_2 e) {
      // Attaches the partly filled message to the exception through y. Builder.mergeFrom_2 reads
      // it back from there to keep the fields parsed before the failure.
      e.y = this;
      throw e;
    } catch (IOException e) {
      // Other I/O errors are wrapped in s0_2 with the same partial message attached, so callers
      // handle only one exception type.
      s0_2 wrapped = new s0_2(e);
      wrapped.y = this;
      throw wrapped;
    } finally {
      // Runs on success and on failure alike, so unknownFields is never left unset.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final t_2.b_2
      getDescriptor() {
    // The same descriptor is returned by Builder.getDescriptor and Builder.getDescriptorForType.
    return ConfigOuterClass.internal_static_v2ray_core_app_observatory_OutboundStatus_descriptor;
  }

  @Override
  public p0_2.f_2
      internalGetFieldAccessorTable() {
    // Fetches the shared accessor table and passes it both this class and Builder through table.c
    // before returning it. Builder does the same.
    p0_2.f_2 table = ConfigOuterClass.internal_static_v2ray_core_app_observatory_OutboundStatus_fieldAccessorTable;
    table.c(
            OutboundStatus.class, Builder.class);
    return table;
  }

  /**
   * The field-number constants are mixed into hashCode, and their values match the tag cases in
   * the parsing constructor.
   */
  public static final int ALIVE_FIELD_NUMBER = 1;
  private boolean alive_;
  /**
   * <pre>
   * 是否存活
   * </pre>
   *
   * <code>bool alive = 1;</code>
   * @return The alive.
   */
  @Override
  public boolean getAlive() {
    return alive_;
  }

  public static final int DELAY_FIELD_NUMBER = 2;
  private long delay_;
  /**
   * <code>int64 delay = 2;</code>
   * @return The delay.
   */
  @Override
  public long getDelay() {
    return delay_;
  }

  public static final int LAST_ERROR_REASON_FIELD_NUMBER = 3;
  /**
   * Holds either a String or a k_2. The two getters below swap the stored form, and the field is
   * volatile so that a swap written by one thread is seen by others.
   */
  private volatile Object lastErrorReason_;
  /**
   * <pre>
   * 最后一次错误原因
   * </pre>
   *
   * <code>string last_error_reason = 3;</code>
   * @return The lastErrorReason.
   */
  @Override
  public String getLastErrorReason() {
    // If the stored value is a k_2, it is converted with z() and the String is cached, so later
    // calls return it without converting again. After getLastErrorReasonBytes has run, the next
    // call here converts back once.
    Object ref = lastErrorReason_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      k_2 bs =
          (k_2) ref;
      String s = bs.z();
      lastErrorReason_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 最后一次错误原因
   * </pre>
   *
   * <code>string last_error_reason = 3;</code>
   * @return The bytes for lastErrorReason.
   */
  @Override
  public k_2
      getLastErrorReasonBytes() {
    // This is the mirror of getLastErrorReason: a String is turned into a k_2 with k_2.m, and that
    // k_2 replaces the stored value.
    Object ref = lastErrorReason_;
    if (ref instanceof String) {
      k_2 b = 
          k_2.m((String) ref);
      lastErrorReason_ = b;
      return b;
    } else {
      return (k_2) ref;
    }
  }

  public static final int OUTBOUND_TAG_FIELD_NUMBER = 4;
  /**
   * Works like lastErrorReason_: it holds a String or a k_2, and the two getters below convert and
   * cache in the same way.
   */
  private volatile Object outboundTag_;
  /**
   * <pre>
   * 出站标签
   * </pre>
   *
   * <code>string outbound_tag = 4;</code>
   * @return The outboundTag.
   */
  @Override
  public String getOutboundTag() {
    Object ref = outboundTag_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      k_2 bs =
          (k_2) ref;
      String s = bs.z();
      outboundTag_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * 出站标签
   * </pre>
   *
   * <code>string outbound_tag = 4;</code>
   * @return The bytes for outboundTag.
   */
  @Override
  public k_2
      getOutboundTagBytes() {
    Object ref = outboundTag_;
    if (ref instanceof String) {
      k_2 b = 
          k_2.m((String) ref);
      outboundTag_ = b;
      return b;
    } else {
      return (k_2) ref;
    }
  }

  public static final int LAST_SEEN_TIME_FIELD_NUMBER = 5;
  private long lastSeenTime_;
  /**
   * <code>int64 last_seen_time = 5;</code>
   * @return The lastSeenTime.
   */
  @Override
  public long getLastSeenTime() {
    return lastSeenTime_;
  }

  public static final int LAST_TRY_TIME_FIELD_NUMBER = 6;
  private long lastTryTime_;
  /**
   * <code>int64 last_try_time = 6;</code>
   * @return The lastTryTime.
   */
  @Override
  public long getLastTryTime() {
    return lastTryTime_;
  }

  public static final int HEALTH_PING_FIELD_NUMBER = 7;
  /**
   * Null means field 7 is absent. hasHealthPing reports that, while getHealthPing hides it behind
   * the default instance.
   */
  private HealthPingMeasurementResult healthPing_;
  /**
   * <pre>
   * 健康检查结果
   * </pre>
   *
   * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
   * @return Whether the healthPing field is set.
   */
  @Override
  public boolean hasHealthPing() {
    return healthPing_ != null;
  }
  /**
   * <pre>
   * 健康检查结果
   * </pre>
   *
   * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
   * @return The healthPing.
   */
  @Override
  public HealthPingMeasurementResult getHealthPing() {
    // Never returns null. An absent field reads as
    // HealthPingMeasurementResult.getDefaultInstance().
    return healthPing_ == null ? HealthPingMeasurementResult.getDefaultInstance() : healthPing_;
  }
  /**
   * <pre>
   * 健康检查结果
   * </pre>
   *
   * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
   */
  @Override
  public HealthPingMeasurementResultOrBuilder getHealthPingOrBuilder() {
    // A built message has no nested builder, so this returns the same object as getHealthPing.
    return getHealthPing();
  }

  /**
   * -1 means not yet computed, 1 means initialized, and 0 means not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this type is checked, so the first call stores 1 and every call returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(n_2 output)
                      throws IOException {
    // Writes each field only when it differs from its default (false, 0, empty string or null), in
    // ascending field-number order, with unknown fields last. These conditions must match
    // getSerializedSize, or the declared size will not equal the bytes written.
    if (alive_ != false) {
      output.i1(1, alive_);
    }
    if (delay_ != 0L) {
      output.D1(2, delay_);
    }
    // isStringEmpty accepts either stored form, so the text does not have to be converted just to
    // test it.
    if (!isStringEmpty(lastErrorReason_)) {
      p0_2.writeString(output, 3, lastErrorReason_);
    }
    if (!isStringEmpty(outboundTag_)) {
      p0_2.writeString(output, 4, outboundTag_);
    }
    if (lastSeenTime_ != 0L) {
      output.D1(5, lastSeenTime_);
    }
    if (lastTryTime_ != 0L) {
      output.D1(6, lastTryTime_);
    }
    // Presence decides, not content: a health ping that is set but equal to the default instance
    // is still written as an empty field 7.
    if (healthPing_ != null) {
      output.t1(7, getHealthPing());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The size is cached in memoizedSize after the first call, and -1 marks it as not yet
    // computed.
    int size = memoizedSize;
    if (size != -1) return size;

    // Each term counts both the tag and the value, under the same skip-defaults conditions as
    // writeTo.
    size = 0;
    if (alive_ != false) {
      size += n_2
        .z0(1, alive_);
    }
    if (delay_ != 0L) {
      size += n_2
        .K0(2, delay_);
    }
    if (!isStringEmpty(lastErrorReason_)) {
      size += p0_2.computeStringSize(3, lastErrorReason_);
    }
    if (!isStringEmpty(outboundTag_)) {
      size += p0_2.computeStringSize(4, outboundTag_);
    }
    if (lastSeenTime_ != 0L) {
      size += n_2
        .K0(5, lastSeenTime_);
    }
    if (lastTryTime_ != 0L) {
      size += n_2
        .K0(6, lastTryTime_);
    }
    if (healthPing_ != null) {
      size += n_2
        .O0(7, getHealthPing());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // Any object that is not an OutboundStatus is handed to the superclass comparison.
    if (!(obj instanceof OutboundStatus)) {
      return super.equals(obj);
    }
    OutboundStatus other = (OutboundStatus) obj;

    if (getAlive()
        != other.getAlive()) return false;
    if (getDelay()
        != other.getDelay()) return false;
    // Compares through the getters, so a String-form value and a k_2-form value with the same text
    // are equal.
    if (!getLastErrorReason()
        .equals(other.getLastErrorReason())) return false;
    if (!getOutboundTag()
        .equals(other.getOutboundTag())) return false;
    if (getLastSeenTime()
        != other.getLastSeenTime()) return false;
    if (getLastTryTime()
        != other.getLastTryTime()) return false;
    // Presence is compared before content. A message without health_ping is therefore not equal to
    // one whose health_ping is set to the default instance.
    if (hasHealthPing() != other.hasHealthPing()) return false;
    if (hasHealthPing()) {
      if (!getHealthPing()
          .equals(other.getHealthPing())) return false;
    }
    // Unknown fields take part too, so two messages whose known fields match can still differ.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is cached in memoizedHashCode, and 0 means not yet computed.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from 41 and mixes in the descriptor. Each field then adds its number and then its
    // value, and the boolean and long values pass through r0_2 first. health_ping is included only
    // when present, which matches equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ALIVE_FIELD_NUMBER;
    hash = (53 * hash) + r0_2.a(
        getAlive());
    hash = (37 * hash) + DELAY_FIELD_NUMBER;
    hash = (53 * hash) + r0_2.b(
        getDelay());
    hash = (37 * hash) + LAST_ERROR_REASON_FIELD_NUMBER;
    hash = (53 * hash) + 
        getLastErrorReason().hashCode();
    hash = (37 * hash) + OUTBOUND_TAG_FIELD_NUMBER;
    hash = (53 * hash) + getOutboundTag().hashCode();
    hash = (37 * hash) + LAST_SEEN_TIME_FIELD_NUMBER;
    hash = (53 * hash) + r0_2.b(
        getLastSeenTime());
    hash = (37 * hash) + LAST_TRY_TIME_FIELD_NUMBER;
    hash = (53 * hash) + r0_2.b(
        getLastTryTime());
    if (hasHealthPing()) {
      hash = (37 * hash) + HEALTH_PING_FIELD_NUMBER;
      hash = (53 * hash) + getHealthPing().hashCode();
    }
    // Unknown fields are folded in last, with their own multiplier.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER. Overloads that take a registry pass it on, and
   * the stream and l_2 forms are declared to throw IOException.
   */
  public static OutboundStatus parseFrom(
      ByteBuffer data)
      throws s0_2 {
    return PARSER.parseFrom(data);
  }
  public static OutboundStatus parseFrom(
      ByteBuffer data,
      b0_2 extensionRegistry)
      throws s0_2 {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OutboundStatus parseFrom(
      k_2 data)
      throws s0_2 {
    return PARSER.parseFrom(data);
  }
  public static OutboundStatus parseFrom(
      k_2 data,
      b0_2 extensionRegistry)
      throws s0_2 {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OutboundStatus parseFrom(byte[] data)
      throws s0_2 {
    return PARSER.parseFrom(data);
  }
  public static OutboundStatus parseFrom(
      byte[] data,
      b0_2 extensionRegistry)
      throws s0_2 {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static OutboundStatus parseFrom(InputStream input)
      throws IOException {
    return p0_2
        .parseWithIOException(PARSER, input);
  }
  public static OutboundStatus parseFrom(
      InputStream input,
      b0_2 extensionRegistry)
      throws IOException {
    return p0_2
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads one length-prefixed message, so several can be read one after another from the same
   * stream.
   */
  public static OutboundStatus parseDelimitedFrom(InputStream input)
      throws IOException {
    return p0_2
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static OutboundStatus parseDelimitedFrom(
      InputStream input,
      b0_2 extensionRegistry)
      throws IOException {
    return p0_2
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static OutboundStatus parseFrom(
      l_2 input)
      throws IOException {
    return p0_2
        .parseWithIOException(PARSER, input);
  }
  public static OutboundStatus parseFrom(
      l_2 input,
      b0_2 extensionRegistry)
      throws IOException {
    return p0_2
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the shortcut in toBuilder and returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(OutboundStatus prototype) {
    // Only the prototype's non-default fields are copied, because mergeFrom skips defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would copy nothing, so an empty Builder is created directly.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      p0_2.c_2 parent) {
    // The parent is handed to the superclass constructor; a builder created this way is meant to
    // sit inside another message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * 健康检查状态
   * </pre>
   *
   * Protobuf type {@code com.belvetec.core.app.observatory.OutboundStatus}
   */
  public static final class Builder extends
      p0_2.b_2 implements
      OutboundStatusOrBuilder {
    public static final t_2.b_2
        getDescriptor() {
      // The builder reports the same descriptor as the message, so reflective access sees one type
      // for both.
      return ConfigOuterClass.internal_static_v2ray_core_app_observatory_OutboundStatus_descriptor;
    }

    @Override
    public p0_2.f_2
        internalGetFieldAccessorTable() {
      p0_2.f_2 table = ConfigOuterClass.internal_static_v2ray_core_app_observatory_OutboundStatus_fieldAccessorTable;
      table.c(
              OutboundStatus.class, Builder.class);
      return table;
    }

    // Construct using com.belvetec.core.app.observatory.OutboundStatus.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        p0_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (p0_2
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * clear_2, clear_3 and clear_4 return different declared types, and all of them run clear().
     */
    @Override
    public j1_2.a_2 clear_2() {
      return clear();
    }
    @Override
    public m1_2.a_2 clear_3() {
      return clear();
    }
    @Override
    public p0_2.b_2 clear_4() {
      return clear();
    }
    @Override
    public Builder clear() {
      // Calls the superclass clear_4 rather than this class's own. This class's clear_4 calls
      // clear(), so calling it here would recurse without end.
      super.clear_4();
      alive_ = false;

      delay_ = 0L;

      lastErrorReason_ = "";

      outboundTag_ = "";

      lastSeenTime_ = 0L;

      lastTryTime_ = 0L;

      // Both branches null healthPing_, and the nested builder is dropped, so the next access
      // creates a new one from the default.
      if (healthPingBuilder_ == null) {
        healthPing_ = null;
      } else {
        healthPing_ = null;
        healthPingBuilder_ = null;
      }
      return this;
    }

    @Override
    public t_2.b_2
        getDescriptorForType() {
      return ConfigOuterClass.internal_static_v2ray_core_app_observatory_OutboundStatus_descriptor;
    }

    @Override
    public m1_2 getDefaultInstanceForType_2() {
      return getDefaultInstanceForType();
    }

    @Override
    public OutboundStatus getDefaultInstanceForType() {
      return OutboundStatus.getDefaultInstance();
    }

    @Override
    public OutboundStatus build() {
      // isInitialized always returns true for this type, so the exception is never thrown here.
      OutboundStatus result = buildPartial();
      if (!result.isInitialized()) {
        throw com.google.protobuf.a_2.a_3.newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public OutboundStatus buildPartial() {
      // Copies each field as stored, so string fields keep whichever of the String or k_2 forms
      // they had.
      OutboundStatus result = new OutboundStatus(this);
      result.alive_ = alive_;
      result.delay_ = delay_;
      result.lastErrorReason_ = lastErrorReason_;
      result.outboundTag_ = outboundTag_;
      result.lastSeenTime_ = lastSeenTime_;
      result.lastTryTime_ = lastTryTime_;
      // Once a nested builder exists, the result takes its value from healthPingBuilder_.b().
      // Calling getHealthPingBuilder on a fresh Builder and then buildPartial therefore gives a
      // message where hasHealthPing is true.
      if (healthPingBuilder_ == null) {
        result.healthPing_ = healthPing_;
      } else {
        result.healthPing_ = healthPingBuilder_.b();
      }
      onBuilt();
      return result;
    }

    @Override
    public j1_2.a_2 clone_4() {
      // Each clone variant routes to clone_2, which casts the superclass copy back to Builder.
      return clone_2();
    }
    @Override
    public m1_2.a_2 clone_3() {
      return clone_2();
    }
    @Override
    public Builder clone_2() {
      return (Builder) super.clone_2();
    }
    @Override
    public Object clone() {
      return clone_2();
    }
    @Override
    public p0_2.b_2 setField_2(
        t_2.g_2 field,
        Object value) {
      // The reflective field methods below all defer to the superclass and cast the result back to
      // Builder so calls can be chained.
      return setField(field, value);
    }
    @Override
    public Builder setField(
        t_2.g_2 field,
        Object value) {
      return (Builder) super.setField_2(field, value);
    }
    @Override
    public p0_2.b_2 clearField_2(
        t_2.g_2 field) {
      return clearField(field);
    }
    @Override
    public Builder clearField(
        t_2.g_2 field) {
      return (Builder) super.clearField_2(field);
    }
    @Override
    public j1_2.a_2 clearOneof_2(
        t_2.l_2 oneof) {
      return clearOneof(oneof);
    }
    @Override
    public Builder clearOneof(
        t_2.l_2 oneof) {
      return (Builder) super.clearOneof(oneof);
    }
    @Override
    public p0_2.b_2 setRepeatedField_2(
        t_2.g_2 field,
        int index, Object value) {
      return setRepeatedField(field, index, value);
    }
    @Override
    public Builder setRepeatedField(
        t_2.g_2 field,
        int index, Object value) {
      return (Builder) super.setRepeatedField_2(field, index, value);
    }
    @Override
    public p0_2.b_2 addRepeatedField_2(
        t_2.g_2 field,
        Object value) {
      return addRepeatedField(field, value);
    }
    @Override
    public Builder addRepeatedField(
        t_2.g_2 field,
        Object value) {
      return (Builder) super.addRepeatedField_2(field, value);
    }
    @Override
    public Builder mergeFrom(j1_2 other) {
      // Messages of this exact type take the typed, field-by-field merge; any other message goes
      // through the superclass's generic merge.
      if (other instanceof OutboundStatus) {
        return mergeFrom((OutboundStatus)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(OutboundStatus other) {
      // Merging the default instance changes nothing, so it returns early.
      if (other == OutboundStatus.getDefaultInstance()) return this;
      // Only non-default values overwrite. If this builder's delay is 120, merging a delay of 0
      // keeps 120 and merging 45 sets 45, so a merge can never reset a field to its default.
      if (other.getAlive() != false) {
        setAlive(other.getAlive());
      }
      if (other.getDelay() != 0L) {
        setDelay(other.getDelay());
      }
      if (!other.getLastErrorReason().isEmpty()) {
        // Copies the stored form directly, without converting it. It calls onChanged itself
        // because it bypasses the setter.
        lastErrorReason_ = other.lastErrorReason_;
        onChanged();
      }
      if (!other.getOutboundTag().isEmpty()) {
        outboundTag_ = other.outboundTag_;
        onChanged();
      }
      if (other.getLastSeenTime() != 0L) {
        setLastSeenTime(other.getLastSeenTime());
      }
      if (other.getLastTryTime() != 0L) {
        setLastTryTime(other.getLastTryTime());
      }
      // The nested value is merged into any existing one rather than replacing it.
      if (other.hasHealthPing()) {
        mergeHealthPing(other.getHealthPing());
      }
      // Unknown fields are merged as well, and onChanged runs once at the end even when only
      // unknown fields changed.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is checked, so a Builder always reports itself as initialized.
      return true;
    }

    @Override
    public j1_2.a_2 mergeFrom_13(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
      return mergeFrom_2(input, extensionRegistry);
    }

    @Override
    public m1_2.a_2 mergeFrom(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
      return mergeFrom_2(input, extensionRegistry);
    }

    @Override
    public Builder mergeFrom_2(
        l_2 input,
        b0_2 extensionRegistry)
        throws IOException {
      OutboundStatus parsedMessage = null;
      try {
        // Parses into a separate message, then merges it. If parsing fails, the partial message is
        // recovered from e.y and merged in the finally block before the exception from e.i()
        // propagates. Fields read before the error therefore stay in this builder.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (s0_2 e) {
        parsedMessage = (OutboundStatus) e.y;
        throw e.i();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * The builder's own fields mirror the message's and start at the same defaults.
     */
    private boolean alive_ ;
    /**
     * <pre>
     * 是否存活
     * </pre>
     *
     * <code>bool alive = 1;</code>
     * @return The alive.
     */
    @Override
    public boolean getAlive() {
      return alive_;
    }
    /**
     * <pre>
     * 是否存活
     * </pre>
     *
     * <code>bool alive = 1;</code>
     * @param value The alive to set.
     * @return This builder for chaining.
     */
    public Builder setAlive(boolean value) {
      
      // Any value is stored and onChanged is called. Setting false has the same effect on output
      // as clearAlive, since writeTo skips false.
      alive_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 是否存活
     * </pre>
     *
     * <code>bool alive = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlive() {
      
      alive_ = false;
      onChanged();
      return this;
    }

    private long delay_ ;
    /**
     * <code>int64 delay = 2;</code>
     * @return The delay.
     */
    @Override
    public long getDelay() {
      return delay_;
    }
    /**
     * <code>int64 delay = 2;</code>
     * @param value The delay to set.
     * @return This builder for chaining.
     */
    public Builder setDelay(long value) {
      
      // Any long is accepted, including negative values. A value of 0 is left out of the
      // serialized form.
      delay_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 delay = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearDelay() {
      
      delay_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a k_2, like the message's field, but is not volatile.
     */
    private Object lastErrorReason_ = "";
    /**
     * <pre>
     * 最后一次错误原因
     * </pre>
     *
     * <code>string last_error_reason = 3;</code>
     * @return The lastErrorReason.
     */
    public String getLastErrorReason() {
      Object ref = lastErrorReason_;
      // A k_2 is converted once with z(), and the String replaces it for later calls.
      if (!(ref instanceof String)) {
        k_2 bs =
            (k_2) ref;
        String s = bs.z();
        lastErrorReason_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 最后一次错误原因
     * </pre>
     *
     * <code>string last_error_reason = 3;</code>
     * @return The bytes for lastErrorReason.
     */
    public k_2
        getLastErrorReasonBytes() {
      Object ref = lastErrorReason_;
      if (ref instanceof String) {
        k_2 b = 
            k_2.m((String) ref);
        lastErrorReason_ = b;
        return b;
      } else {
        return (k_2) ref;
      }
    }
    /**
     * <pre>
     * 最后一次错误原因
     * </pre>
     *
     * <code>string last_error_reason = 3;</code>
     * @param value The lastErrorReason to set.
     * @return This builder for chaining.
     */
    public Builder setLastErrorReason(
        String value) {
      // Null is rejected. An empty string is accepted but is treated as unset by writeTo and by
      // mergeFrom.
      if (value == null) {
    throw new NullPointerException();
  }
  
      lastErrorReason_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 最后一次错误原因
     * </pre>
     *
     * <code>string last_error_reason = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastErrorReason() {
      
      // Resets to the default instance's value, which is the empty string set by the no-arg
      // constructor.
      lastErrorReason_ = getDefaultInstance().getLastErrorReason();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 最后一次错误原因
     * </pre>
     *
     * <code>string last_error_reason = 3;</code>
     * @param value The bytes for lastErrorReason to set.
     * @return This builder for chaining.
     */
    public Builder setLastErrorReasonBytes(
        k_2 value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The bytes are checked with checkByteStringIsUtf8 before being stored. They are kept as a k_2
  // until getLastErrorReason converts them.
  checkByteStringIsUtf8(value);
      
      lastErrorReason_ = value;
      onChanged();
      return this;
    }

    private Object outboundTag_ = "";
    /**
     * <pre>
     * 出站标签
     * </pre>
     *
     * <code>string outbound_tag = 4;</code>
     * @return The outboundTag.
     */
    public String getOutboundTag() {
      Object ref = outboundTag_;
      // Follows the same String or k_2 conversion and caching as lastErrorReason_.
      if (!(ref instanceof String)) {
        k_2 bs =
            (k_2) ref;
        String s = bs.z();
        outboundTag_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * 出站标签
     * </pre>
     *
     * <code>string outbound_tag = 4;</code>
     * @return The bytes for outboundTag.
     */
    public k_2
        getOutboundTagBytes() {
      Object ref = outboundTag_;
      if (ref instanceof String) {
        k_2 b = 
            k_2.m((String) ref);
        outboundTag_ = b;
        return b;
      } else {
        return (k_2) ref;
      }
    }
    /**
     * <pre>
     * 出站标签
     * </pre>
     *
     * <code>string outbound_tag = 4;</code>
     * @param value The outboundTag to set.
     * @return This builder for chaining.
     */
    public Builder setOutboundTag(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      outboundTag_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 出站标签
     * </pre>
     *
     * <code>string outbound_tag = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearOutboundTag() {
      
      outboundTag_ = getDefaultInstance().getOutboundTag();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * 出站标签
     * </pre>
     *
     * <code>string outbound_tag = 4;</code>
     * @param value The bytes for outboundTag to set.
     * @return This builder for chaining.
     */
    public Builder setOutboundTagBytes(
        k_2 value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      
      outboundTag_ = value;
      onChanged();
      return this;
    }

    private long lastSeenTime_ ;
    /**
     * <code>int64 last_seen_time = 5;</code>
     * @return The lastSeenTime.
     */
    @Override
    public long getLastSeenTime() {
      return lastSeenTime_;
    }
    /**
     * <code>int64 last_seen_time = 5;</code>
     * @param value The lastSeenTime to set.
     * @return This builder for chaining.
     */
    public Builder setLastSeenTime(long value) {
      
      // Any long is stored as given, and 0 is dropped from the serialized form.
      lastSeenTime_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 last_seen_time = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastSeenTime() {
      
      lastSeenTime_ = 0L;
      onChanged();
      return this;
    }

    private long lastTryTime_ ;
    /**
     * <code>int64 last_try_time = 6;</code>
     * @return The lastTryTime.
     */
    @Override
    public long getLastTryTime() {
      return lastTryTime_;
    }
    /**
     * <code>int64 last_try_time = 6;</code>
     * @param value The lastTryTime to set.
     * @return This builder for chaining.
     */
    public Builder setLastTryTime(long value) {
      
      // Same as setLastSeenTime: no range check, and 0 is dropped from the serialized form.
      lastTryTime_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 last_try_time = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastTryTime() {
      
      lastTryTime_ = 0L;
      onChanged();
      return this;
    }

    /**
     * The nested value lives in one of two places. Once getHealthPingFieldBuilder has created
     * healthPingBuilder_, healthPing_ is nulled, and every accessor goes through the field builder
     * instead.
     */
    private HealthPingMeasurementResult healthPing_;
    private k2_2<
        HealthPingMeasurementResult, HealthPingMeasurementResult.Builder, HealthPingMeasurementResultOrBuilder> healthPingBuilder_;
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     * @return Whether the healthPing field is set.
     */
    public boolean hasHealthPing() {
      // True when either holder is in use. Merely creating the field builder therefore marks the
      // field as present.
      return healthPingBuilder_ != null || healthPing_ != null;
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     * @return The healthPing.
     */
    public HealthPingMeasurementResult getHealthPing() {
      // Reads from whichever holder is active; with neither, it returns the default instance.
      if (healthPingBuilder_ == null) {
        return healthPing_ == null ? HealthPingMeasurementResult.getDefaultInstance() : healthPing_;
      } else {
        return healthPingBuilder_.e();
      }
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    public Builder setHealthPing(HealthPingMeasurementResult value) {
      if (healthPingBuilder_ == null) {
        // Null is rejected only on the plain-field path; otherwise the value is handed to
        // healthPingBuilder_.i.
        if (value == null) {
          throw new NullPointerException();
        }
        healthPing_ = value;
        onChanged();
      } else {
        healthPingBuilder_.i(value);
      }

      return this;
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    public Builder setHealthPing(
        HealthPingMeasurementResult.Builder builderForValue) {
      if (healthPingBuilder_ == null) {
        // Builds the given builder at call time and stores the result.
        healthPing_ = builderForValue.build();
        onChanged();
      } else {
        healthPingBuilder_.i(builderForValue.build());
      }

      return this;
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    public Builder mergeHealthPing(HealthPingMeasurementResult value) {
      if (healthPingBuilder_ == null) {
        // When a value already exists, a copy of it absorbs the fields set in value. With
        // healthPing_ holding one sub-field and value another, the result holds both. With nothing
        // stored yet, value is taken as is.
        if (healthPing_ != null) {
          healthPing_ =
            HealthPingMeasurementResult.newBuilder(healthPing_).mergeFrom(value).buildPartial();
        } else {
          healthPing_ = value;
        }
        onChanged();
      } else {
        healthPingBuilder_.g(value);
      }

      return this;
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    public Builder clearHealthPing() {
      if (healthPingBuilder_ == null) {
        // Both paths leave the field absent. When a field builder exists, it is discarded along
        // with the value.
        healthPing_ = null;
        onChanged();
      } else {
        healthPing_ = null;
        healthPingBuilder_ = null;
      }

      return this;
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    public HealthPingMeasurementResult.Builder getHealthPingBuilder() {
      
      // Switches storage to the field builder. From then on hasHealthPing is true, even if nothing
      // is changed through the returned builder.
      onChanged();
      return getHealthPingFieldBuilder().d();
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    public HealthPingMeasurementResultOrBuilder getHealthPingOrBuilder() {
      if (healthPingBuilder_ != null) {
        // Reads through the field builder when one exists, so changes made through it are visible
        // here.
        return healthPingBuilder_.f();
      } else {
        return healthPing_ == null ?
            HealthPingMeasurementResult.getDefaultInstance() : healthPing_;
      }
    }
    /**
     * <pre>
     * 健康检查结果
     * </pre>
     *
     * <code>.v2ray.core.app.observatory.HealthPingMeasurementResult health_ping = 7;</code>
     */
    private k2_2<
        HealthPingMeasurementResult, HealthPingMeasurementResult.Builder, HealthPingMeasurementResultOrBuilder> 
        getHealthPingFieldBuilder() {
      if (healthPingBuilder_ == null) {
        // Created on first use and seeded with getHealthPing(), which is the default instance when
        // the field is unset, together with the parent and isClean(). healthPing_ is then nulled
        // so that only the field builder holds the value.
        healthPingBuilder_ = new k2_2<
            HealthPingMeasurementResult, HealthPingMeasurementResult.Builder, HealthPingMeasurementResultOrBuilder>(
                getHealthPing(),
                getParentForChildren(),
                isClean());
        healthPing_ = null;
      }
      return healthPingBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final u2_2 unknownFields) {
      // These three defer to the superclass and cast back to Builder, so the calls can be chained.
      return (Builder) super.setUnknownFields(unknownFields);
    }

    @Override
    public j1_2.a_2 mergeUnknownFields_2(
        final u2_2 unknownFields) {
      return mergeUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final u2_2 unknownFields) {
      return (Builder) super.mergeUnknownFields(unknownFields);
    }

  }

  private static final OutboundStatus DEFAULT_INSTANCE;
  static {
    // Built once by the no-arg constructor, with every field at its default. newBuilder,
    // toBuilder, mergeFrom and the clear methods compare against it or read from it.
    DEFAULT_INSTANCE = new OutboundStatus();
  }

  public static OutboundStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final z1_2<OutboundStatus>
      PARSER = new com.google.protobuf.c_2<OutboundStatus>() {
    // Each parse runs the stream constructor, so every parseFrom overload ends up in that tag
    // loop.
    @Override
    public OutboundStatus parsePartialFrom(
        l_2 input,
        b0_2 extensionRegistry)
        throws s0_2 {
      return new OutboundStatus(input, extensionRegistry);
    }
  };

  public static z1_2<OutboundStatus> parser() {
    // Exposed so that an enclosing message can parse this type, the same way this class calls
    // HealthPingMeasurementResult.parser() for field 7.
    return PARSER;
  }

  @Override
  public z1_2<OutboundStatus> getParserForType() {
    return PARSER;
  }

  @Override
  public m1_2 getDefaultInstanceForType_2() {
    return getDefaultInstanceForType();
  }

  @Override
  public OutboundStatus getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
