// Stand-in for Forge's NetworkEvent: the context a packet handler runs in.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Nothing checks for unhandled packets here. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
