/*
 * Stands in for the native half of android.media.audiofx.Equalizer under Robolectric. Parameters
 * are kept per audio session in a static map, keyed by their raw parameter bytes. Reads fall back
 * to device-like defaults for anything never set. Using a preset copies its levels into the
 * band-level entries, and the resetter clears all state between tests.
 */
package com.example.soundbooster;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Robolectric's equalizer as a device's reports itself: a ±15 dB level range, five band centres and
 * a few presets whose use sets the bands, unless a test has the device reject one. As on a device,
 * the Equalizers on one audio session are one effect: they share its levels and its switch.
 */
@Implements(Equalizer.class)
public class DeviceEqualizerShadow extends ShadowEqualizer {
    /**
     * In millibels, minimum then maximum.
     */
    static final short[] LEVEL_RANGE = {-1500, 1500};
    /**
     * Band centres in milliHertz, as Equalizer reports them: 60_000 is 60 Hz and 3_600_000 is 3.6
     * kHz.
     */
    static final int[] CENTRES = {60_000, 230_000, 910_000, 3_600_000, 14_000_000};
    static final String[] PRESETS = {"Normal", "Classical", "Flat", "Rock"};
    /**
     * One row per preset in PRESETS order, with one millibel level per band in CENTRES order.
     */
    static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}};

    /** One session's effect: its parameters and its switch. */
    static class Effect {
        /**
         * ByteBuffer keys compare and hash by their remaining content, so two separately built
         * keys with the same bytes find the same entry.
         */
        final Map<ByteBuffer, ByteBuffer> parameters = new HashMap<>();
        boolean enabled;
    }

    /**
     * Static, so every shadow on the same session id shares one Effect.
     */
    static final Map<Integer, Effect> sessions = new HashMap<>();
    /** The preset that this device refuses to use, or -1. */
    public static int rejectedPreset = -1;

    /**
     * Runs between tests, so sessions and a rejected preset never leak from one test into the
     * next.
     */
    @Resetter
    public static void resetSessions() {
        sessions.clear();
        rejectedPreset = -1;
    }

    Effect effect() {
        // Creates the session's Effect on first use, so each getter or setter sees the same
        // instance for that session.
        return sessions.computeIfAbsent(getAudioSession(), session -> new Effect());
    }

    /**
     * Concatenates each int as 4 bytes; for example key(PARAM_BAND_LEVEL, 2) is 8 bytes. The
     * rewind matters because equals compares only the bytes after the position, which is at the
     * end after the puts.
     */
    static ByteBuffer key(int... param) {
        ByteBuffer key = ByteBuffer.allocate(4 * param.length);
        for (int p : param) {
            key.put(AudioEffect.intToByteArray(p));
        }
        return key.rewind();
    }

    @Implementation
    protected int native_setEnabled(boolean enabled) {
        effect().enabled = enabled;
        return AudioEffect.SUCCESS;
    }

    @Implementation
    protected boolean native_getEnabled() {
        return effect().enabled;
    }

    /** Using a preset sets each band to the preset's level. */
    @Implementation
    protected int native_setParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
        // The passed array may be longer than paramSize, so it is trimmed before use as a key.
        ByteBuffer key = ByteBuffer.wrap(Arrays.copyOf(param, paramSize));
        // A rejected preset returns an error before anything is stored, so neither the current
        // preset nor the band levels change.
        if (key.equals(key(Equalizer.PARAM_CURRENT_PRESET)) && AudioEffect.byteArrayToShort(value) == rejectedPreset) {
            return AudioEffect.ERROR_INVALID_OPERATION;
        }
        effect().parameters.put(key, ByteBuffer.wrap(Arrays.copyOf(value, valueSize)));
        if (key.equals(key(Equalizer.PARAM_CURRENT_PRESET))) {
            // The value holds the preset index as a short. Each band's level is written as a
            // 2-byte short, replacing any level set on that band before.
            short[] levels = PRESET_LEVELS[AudioEffect.byteArrayToShort(value)];
            for (int band = 0; band < levels.length; band++) {
                effect().parameters.put(key(Equalizer.PARAM_BAND_LEVEL, band),
                        ByteBuffer.wrap(AudioEffect.shortToByteArray(levels[band])));
            }
        }
        return AudioEffect.SUCCESS;
    }

    @Implementation
    protected int native_getParameter(int paramSize, byte[] param, int valueSize, byte[] value) {
        // A parameter never set goes to the parent shadow, which reaches getDefaultParameter
        // below.
        ByteBuffer stored = effect().parameters.get(ByteBuffer.wrap(Arrays.copyOf(param, paramSize)));
        if (stored == null) {
            return super.native_getParameter(paramSize, param, valueSize, value);
        }
        // The absolute get copies the stored bytes from index 0 without moving the buffer's
        // position, so the same entry can be read again. The return value is the byte count.
        stored.get(0, value, 0, stored.limit());
        return stored.limit();
    }

    /** What a device's effect reports before anything is set: flat bands. */
    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        // For each band index, the centre is answered as a 4-byte int and the level as a 0 short.
        for (int band = 0; band < CENTRES.length; band++) {
            if (param.equals(key(Equalizer.PARAM_CENTER_FREQ, band))) {
                return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(CENTRES[band])));
            }
            if (param.equals(key(Equalizer.PARAM_BAND_LEVEL, band))) {
                return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
            }
        }
        for (int preset = 0; preset < PRESETS.length; preset++) {
            // Names exist only for the indexes 0 to 3 of PRESETS.
            if (param.equals(key(Equalizer.PARAM_GET_PRESET_NAME, preset))) {
                // a C string, ended by its zero byte
                return Optional.of(ByteBuffer.wrap((PRESETS[preset] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        // Two shorts, minimum then maximum, joined into one 4-byte value.
        if (param.equals(key(Equalizer.PARAM_LEVEL_RANGE))) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
                    AudioEffect.shortToByteArray(LEVEL_RANGE[0]), AudioEffect.shortToByteArray(LEVEL_RANGE[1]))));
        }
        // The preset count, 4, as a short.
        if (param.equals(key(Equalizer.PARAM_GET_NUM_OF_PRESETS))) {
            return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) PRESETS.length)));
        }
        return super.getDefaultParameter(param);
    }
}
