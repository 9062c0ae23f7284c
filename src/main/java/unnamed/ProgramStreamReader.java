/*
 * Finds a seek point in the input by scanning up to 20000 bytes from the current position for
 * blocks that start with code 442. Each block's clock value is read with ucc.e and converted by
 * the qpg adjuster. The returned ftb tells whether the target lies before the window, inside it,
 * or past it, or that no clock value was found. zzb resets the buffer between searches.
 */
package unnamed;

public final class ProgramStreamReader implements htb {
    public final qpg timestampAdjuster;
    public final x6g buffer;

    public ProgramStreamReader(qpg timestampAdjuster, byte[] data) {
        this.timestampAdjuster = timestampAdjuster;
        // The buffer starts empty and is sized on each search by z.
        this.buffer = new x6g();
    }


    @Override // unnamed.htb
    public final ftb a(xub extractorInput, long targetTimestamp) {
        int packetLength;
        long position = extractorInput.zzn();
        // The window is the smaller of 20000 and zzo() minus the position. For example, with zzo()
        // at 1000000 and the position at 995000, only 5000 bytes are read.
        int bytesToSearch = (int) Math.min(20000L, extractorInput.zzo() - position);
        this.buffer.z(bytesToSearch);
        extractorInput.i(this.buffer.H(), 0, bytesToSearch);
        int lastPacketEnd = -1;
        int positionOfTimestamp = -1;
        // Marker for no timestamp yet. The same value from ucc.e is treated as a block with no
        // clock value.
        long previousTimestamp = -9223372036854775807L;
        while (this.buffer.C() >= 4) {
            byte[] bytesData = this.buffer.H();
            int currentPosition = this.buffer.F();
            int startCode = tcc.h(bytesData, currentPosition);
            // When the code is not 442, the scan moves one byte and tries again, so matches are
            // found at any byte offset.
            if (startCode != 442) {
                this.buffer.J(1);
                continue;
            }
            this.buffer.J(4);
            long scrValue = ucc.e(this.buffer);
            if (scrValue != -9223372036854775807L) {
                long adjustedTimestamp = timestampAdjuster.e(scrValue);
                // When the first clock value past the target is found and nothing earlier was
                // seen, ftb.a gets that time and the window start. Otherwise, ftb.c gets the
                // offset where the previous value was read.
                if (adjustedTimestamp > targetTimestamp) {
                    if (previousTimestamp == -9223372036854775807L) {
                        return ftb.a(adjustedTimestamp, position);
                    }
                    return ftb.c(position + ((long) positionOfTimestamp));
                }
                // A value within 100000 below the target counts as close enough. For example,
                // target 500000 and value 450000 give 550000 > 500000, so ftb.c is returned at the
                // current offset.
                if (100000 + adjustedTimestamp > targetTimestamp) {
                    return ftb.c(position + ((long) this.buffer.F()));
                }
                previousTimestamp = adjustedTimestamp;
                positionOfTimestamp = this.buffer.F();
            }
            // The rest of the loop skips the remainder of this block. D() acts as the upper bound
            // (see the clamp below), so G(mPacketStart) on short data moves to that bound and ends
            // the outer loop.
            int mPacketStart = this.buffer.D();
            if (this.buffer.C() < 10) {
                this.buffer.G(mPacketStart);
                lastPacketEnd = this.buffer.F();
            } else {
                this.buffer.J(9);
                // The low three bits of the byte after nine skipped bytes give a count of further
                // bytes to skip.
                int reservedByte = this.buffer.R() & 7;
                if (this.buffer.C() < reservedByte) {
                    this.buffer.G(mPacketStart);
                    lastPacketEnd = this.buffer.F();
                } else {
                    this.buffer.J(reservedByte);
                    if (this.buffer.C() >= 4) {
                        byte[] bytesData2 = this.buffer.H();
                        int currentPosition2 = this.buffer.F();
                        int startCode2 = tcc.h(bytesData2, currentPosition2);
                        // A 443 block carries a 16-bit length from S(), which is skipped whole
                        // before the packets that follow.
                        if (startCode2 == 443) {
                            this.buffer.J(4);
                            int packetLength2 = this.buffer.S();
                            if (this.buffer.C() < packetLength2) {
                                this.buffer.G(mPacketStart);
                                lastPacketEnd = this.buffer.F();
                            } else {
                                this.buffer.J(packetLength2);
                                // Skips packets whose 32-bit code has 1 in its top three bytes,
                                // stopping at 442, at 441 or at any other code. Each skip is
                                // clamped to D(), so a length that runs past the data cannot go
                                // beyond it.
                                while (this.buffer.C() >= 4) {
                                    int startCode3 = tcc.h(this.buffer.H(), this.buffer.F());
                                    if (startCode3 == 442 || startCode3 == 441 || (startCode3 >>> 8) != 1) {
                                        break;
                                    }
                                    this.buffer.J(4);
                                    if (this.buffer.C() < 2) {
                                        this.buffer.G(mPacketStart);
                                        break;
                                    }
                                    packetLength = this.buffer.S();
                                    this.buffer.G(Math.min(this.buffer.D(), this.buffer.F() + packetLength));
                                }
                            }
                        } else {
                            while (this.buffer.C() >= 4) {
                                int startCode3 = tcc.h(this.buffer.H(), this.buffer.F());
                                if (startCode3 == 442 || startCode3 == 441 || (startCode3 >>> 8) != 1) {
                                    break;
                                }
                                this.buffer.J(4);
                                if (this.buffer.C() < 2) {
                                    this.buffer.G(mPacketStart);
                                    break;
                                }
                                packetLength = this.buffer.S();
                                this.buffer.G(Math.min(this.buffer.D(), this.buffer.F() + packetLength));
                            }
                        }
                        // Records where this block and its packets end; ftb.b uses it if the scan
                        // ends below the target.
                        lastPacketEnd = this.buffer.F();
                    } else {
                        this.buffer.G(mPacketStart);
                        lastPacketEnd = this.buffer.F();
                    }
                }
            }
        }
        // When the window ended with every clock value below the target range, ftb.b gets the last
        // value and the end of the last complete block. With no value found at all, the result is
        // ftb.d.
        if (previousTimestamp != -9223372036854775807L) {
            return ftb.b(previousTimestamp, position + lastPacketEnd);
        }
        return ftb.d;
    }

    @Override // unnamed.htb
    public final void zzb() {
        // Resets the buffer to dtg.b at offset 0, dropping data left from the last search.
        byte[] data = dtg.b;
        int length = data.length;
        this.buffer.A(data, 0);
    }
}
