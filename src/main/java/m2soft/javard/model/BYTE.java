package m2soft.javard.model;

/**
 * Mutable byte holder; the no-argument form leaves b at 0.
 */
public class BYTE {
        public byte b = 0;

        public BYTE() { }

        public BYTE(byte obj)
        {
            b = obj;
        }

    }
