package buffers;

/** Stand-in for the pooled state of Glide's image header parser: its input and output. */
public class ParserState {
    public Object input;
    public Object output;
}
