/*
 * Extra field holding a Unix-style file mode, a link target and two 16-bit values, guarded by a
 * CRC-32. Parsing checks the CRC over everything after the first four bytes, then reads the mode,
 * the link length, the two values and the link name. Writing rebuilds the same layout and puts a
 * fresh CRC in front. The file-type bits of the mode come from whether a link name is set and from
 * a flag taken from the parsed mode. The CRC object is per-instance scratch space reused by parse
 * and write, which is why clone gives each copy its own.
 */
package com.eldanex.zip;

import java.util.zip.CRC32;
import java.util.zip.ZipException;

public class UnicodePathExtraField
        implements ZipExtraField, Cloneable
{
    private static final ZipShort HEADER_ID = new ZipShort(30062);

    private int mode = 0;
    private int version = 0;
    private int flags = 0;
    private String linkedFile = "";
    private boolean hasFlag = false;
    private CRC32 crc = new CRC32();

    /**
     * Keeps the low 12 permission bits of the argument and sets the type: 0xA000 when a link name
     * is set, 0x4000 when hasFlag is set, otherwise 0x8000. For example, 0644 with no link and no
     * flag gives 0100644.
     */
    private int applyFileType(int paramInt) {
        int defaultMode = 32768;
        if (hasLinkedFile()) { // symbolic link
            defaultMode = 40960;
        } else {
            if (((this.hasFlag) && (!hasLinkedFile())) == true) { // directory
                defaultMode = 16384;
            }
        }
        return (defaultMode | paramInt & 0xFFF);
    }

    private boolean hasLinkedFile() {
        return this.linkedFile.length() != 0;
    }

    public final ZipShort getHeaderId() {
        return HEADER_ID;
    }

    public final void parseFromLocalFileData(byte[] paramArrayOfByte, int paramInt1, int paramInt2) throws ZipException {
        // 14 bytes is the minimum: 4 for the CRC, 2 for the mode, 4 for the link length and 2 each
        // for the two values, with an empty link name.
        if (paramInt2 < 14) {
            throw new ZipException("extra field length " + paramInt2 + " is too short");
        }
        long l1 = ZipLong.parseValue(paramArrayOfByte, paramInt1);
        byte[] arrayOfByte1 = new byte[paramInt2 - 4];
        System.arraycopy(paramArrayOfByte, paramInt1 + 4, arrayOfByte1, 0, paramInt2 - 4);
        this.crc.reset();
        this.crc.update(arrayOfByte1);
        long l2 = this.crc.getValue();
        if (l1 != l2) {
            throw new ZipException("bad CRC checksum " + Long.toHexString(l1) + " instead of " + Long.toHexString(l2));
        }

        int i = ZipShort.parseValue(arrayOfByte1, 0);

        long linkLength = ZipLong.parseValue(arrayOfByte1, 2);
        // The link length must fit in the bytes after the 10 fixed bytes; for example, a 20-byte
        // field leaves 16 bytes of payload, so at most 6.
        if (linkLength < 0 || linkLength > arrayOfByte1.length - 10) {
            throw new ZipException("bad symbolic link name length " + linkLength + " in extra field");
        }
        byte[] arrayOfByte2 = new byte[(int)linkLength];

        this.version = ZipShort.parseValue(arrayOfByte1, 6);
        this.flags = ZipShort.parseValue(arrayOfByte1, 8);

        if (arrayOfByte2.length == 0) {
            this.linkedFile = "";
        } else {
            System.arraycopy(arrayOfByte1, 10, arrayOfByte2, 0, arrayOfByte2.length);
            // Decoded with the platform default charset, the same charset that getBytes uses when
            // the field is written.
            this.linkedFile = new String(arrayOfByte2);
        }
        // hasFlag comes from bit 0x4000 of the parsed mode and must be set before applyFileType
        // reads it.
        this.hasFlag = ((i & 0x4000) != 0);
        this.mode = applyFileType(this.mode);
        // The second call overwrites the first, so the result is the parsed mode with its type
        // bits replaced by the derived ones.
        this.mode = applyFileType(i);
    }

    public final byte[] getLocalFileDataData() {
        return getCentralDirectoryData();
    }

    public Object clone() {
        try {
            UnicodePathExtraField localUnicodePathExtraField = (UnicodePathExtraField)super.clone();

            // A shallow copy would share the CRC object; giving the copy a new one keeps parse and
            // write on the two copies from interfering.
            localUnicodePathExtraField.crc = new CRC32();
            return localUnicodePathExtraField;
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
            throw new RuntimeException(localCloneNotSupportedException);
        }
    }

    public final ZipShort getCentralDirectoryLength() {
        return getLocalFileDataLength();
    }

    public final byte[] getCentralDirectoryData() {
        // The body is the field length minus the 4 CRC bytes, which is the 10 fixed bytes plus the
        // link name.
        byte[] arrayOfByte1 = new byte[getLocalFileDataLength().getValue() - 4];
        System.arraycopy(ZipShort.toBytes(this.mode), 0, arrayOfByte1, 0, 2);

        byte[] arrayOfByte2 = this.linkedFile.getBytes();

        System.arraycopy(ZipLong.toBytes(arrayOfByte2.length), 0, arrayOfByte1, 2, 4);

        System.arraycopy(ZipShort.toBytes(this.version), 0, arrayOfByte1, 6, 2);

        System.arraycopy(ZipShort.toBytes(this.flags), 0, arrayOfByte1, 8, 2);

        System.arraycopy(arrayOfByte2, 0, arrayOfByte1, 10, arrayOfByte2.length);

        // The CRC covers only the body and is then placed in front of it, which matches the check
        // in parseFromLocalFileData.
        this.crc.reset();

        this.crc.update(arrayOfByte1);

        long l = this.crc.getValue();
        byte[] arrayOfByte3 = new byte[arrayOfByte1.length + 4];

        System.arraycopy(ZipLong.toBytes(l), 0, arrayOfByte3, 0, 4);

        System.arraycopy(arrayOfByte1, 0, arrayOfByte3, 4, arrayOfByte1.length);

        return arrayOfByte3;
    }

    public final ZipShort getLocalFileDataLength()
    {
        // 14 fixed bytes plus the link name in the default charset; for example, a 5-byte name
        // gives 19.
        return new ZipShort(14 + this.linkedFile.getBytes().length);
    }

    public void setLinkedFile(String paramString)
    {
        this.linkedFile = paramString;
        // Recomputes the type bits so the mode reflects whether a link is now set, while the
        // permission bits are kept.
        this.mode = applyFileType(this.mode);
    }
}
