/*
 * Converts between strings and bytes with a given Charset, reporting malformed or unmappable input
 * instead of replacing it. decode throws on bad bytes, and canEncode asks a strict encoder. encode
 * does not fail on a character it cannot map: it writes an escape through ZipEncodingHelper and
 * grows its buffer as needed. The returned buffer starts at position zero, with its limit at the
 * encoded length.
 */
package com.eldanex.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

final class CharsetBasedEncoding implements ZipEncoding
{
    private final Charset charset;

    public CharsetBasedEncoding(Charset paramCharset)
    {
        this.charset = paramCharset;
    }

    public final String decode(byte[] paramArrayOfByte)
            throws CharacterCodingException
    {
        return this.charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(paramArrayOfByte)).toString();
    }

    public final boolean canEncode(String paramString)
    {
        CharsetEncoder localCharsetEncoder = this.charset.newEncoder();
        localCharsetEncoder.onMalformedInput(CodingErrorAction.REPORT);
        localCharsetEncoder.onUnmappableCharacter(CodingErrorAction.REPORT);

        return localCharsetEncoder.canEncode(paramString);
    }

    public final ByteBuffer encode(String paramString)
    {
        CharsetEncoder localCharsetEncoder = this.charset.newEncoder();

        localCharsetEncoder.onMalformedInput(CodingErrorAction.REPORT);
        localCharsetEncoder.onUnmappableCharacter(CodingErrorAction.REPORT);

        CharBuffer localCharBuffer1 = CharBuffer.wrap(paramString);

        // Initial capacity is about 1.5 times the character count, rounded up; for example, 10
        // characters give 10 + 5 = 15 bytes, and an overflow later grows it.
        ByteBuffer localByteBuffer = ByteBuffer.allocate(paramString.length() + (paramString.length() + 1) / 2);

        while (localCharBuffer1.remaining() > 0)
        {
            CoderResult localCoderResult = localCharsetEncoder.encode(localCharBuffer1, localByteBuffer, true);

            if ((localCoderResult.isUnmappable()) || (localCoderResult.isMalformed()))
            {
                // unencodable characters are written out as escape sequences
                if (localCoderResult.length() * 6 > localByteBuffer.remaining())
                {
                    // Six bytes are reserved for each character that cannot be encoded, so a run
                    // of 2 needs 12 free bytes past the position, or the buffer grows to fit.
                    localByteBuffer = ZipEncodingHelper.growBuffer(localByteBuffer, localByteBuffer.position() + localCoderResult.length() * 6);
                }

                // Each get moves past one bad character, so the next encode call resumes after
                // them.
                for (int i = 0; i < localCoderResult.length(); i++)
                {
                    ZipEncodingHelper.appendSurrogate(localByteBuffer, localCharBuffer1.get());
                }

            }
            else if (localCoderResult.isOverflow())
            {
                // Passing 0 leaves the new size to growBuffer, and encoding then resumes where it
                // stopped.
                localByteBuffer = ZipEncodingHelper.growBuffer(localByteBuffer, 0);
            }
            else if (localCoderResult.isUnderflow())
            {
                // Underflow here means all input was consumed; flush writes any final bytes the
                // encoder still holds.
                localCharsetEncoder.flush(localByteBuffer);
                break;
            }
        }

        ((Buffer) localByteBuffer).limit(localByteBuffer.position());
        ((Buffer) localByteBuffer).rewind();

        // With the limit set to the written length and the buffer rewound, the caller reads from
        // byte 0 to the end of the encoded data.
        return localByteBuffer;
    }
}
