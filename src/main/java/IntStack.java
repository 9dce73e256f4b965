/**
 * Stores ints in an array that grows by one slot per push; peek reads the newest, and nothing
 * removes entries.
 */
public final class IntStack
{
    int[] values = new int[1];
    int count;

    public final void push(int aValue)
    {
        int[] temp;
        int cnt;
        count++;
        // The first push fills the initial one-slot array; each later push copies into an array
        // one slot longer.
        if (count == 1)
        {
            values[0] = aValue;
        }
        else
        {
            temp = new int[values.length + 1];
            for (cnt = 0; cnt < values.length; cnt++) {temp[cnt] = values[cnt];}
            temp[cnt] = aValue;
            values = temp;
        }
    }

    public final int peek()
    {
        if (count > 0)
        {
            return values[values.length - 1];
        }
        // An empty stack gives -1, the same as a pushed -1.
        return -1;
    }

    public final int[] toArray()
    {
        // Before any push, this returns the backing array holding a single 0.
        return values;
    }

    public final boolean isEmpty()
    {
        return this.count <= 0;
    }

    public final int size()
    {
        return this.count;
    }

}
