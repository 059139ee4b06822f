package m2soft.javard.model;

/**
 * Mutable byte holder; the no-argument form leaves value at 0.
 */
public class BYTE {
        public byte value = 0;

        public BYTE() { }

        public BYTE(byte obj)
        {
            value = obj;
        }

    }
