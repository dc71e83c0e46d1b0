package gallavia;

/**
 * A run of repeated entries that ExportTask writes back into the generated volume:
 * starting entry position, the entry value and how many times it repeats.
 */
class BlockRun {
    int startPos;
    long block;
    int count;

    BlockRun(int startPos, long block, int count) {
        this.startPos = startPos;
        this.block = block;
        this.count = count;
    }
}
