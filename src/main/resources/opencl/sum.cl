/* The sum benchmark: fill sets each element to its argument; sum adds up each work group's elements in
   local memory (LOCAL_SUM) and writes one total a group. */
__kernel void fill(const word value, __global word* a)
{
    a[get_global_id(0)] = value;
}

__kernel void sum(__global const word* a, __global word* totals, __local word* scratch)
{
    const int item = get_local_id(0);
    scratch[item] = a[get_global_id(0)];
    barrier(CLK_LOCAL_MEM_FENCE);
#ifdef LOCAL_SUM
    for (int step = get_local_size(0) / 2; step > 0; step /= 2) {
        if (item < step) {
            scratch[item] += scratch[item + step];
        }
        barrier(CLK_LOCAL_MEM_FENCE);
    }
#endif
    if (item == 0) {
        totals[get_group_id(0)] = scratch[0];
    }
}
