/* The sum benchmark's element type. */
typedef int word;
