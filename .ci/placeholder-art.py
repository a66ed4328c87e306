#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per PNG (rect, circle, or a bar filled to a fraction)."""
import struct, zlib, sys

def png(path, w, h, rgb, shape, frac=1.0):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rows = b''
    for y in range(h):
        rows += b'\0'
        for x in range(w):
            if shape == 'circle':
                inside = (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= (min(w, h) / 2) ** 2
            elif shape == 'bar':
                inside = x < max(1, round(w * frac))
            else:
                inside = True
            rows += bytes((r, g, b, 255 if inside else 0))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

ART = """
drawable avatar_vip circle FBC02D
drawable avatar_novip circle 9E9E9E
drawable base_dialog_background rect FAFAFA
drawable baseline_manage_search_24 circle 1976D2
drawable baseline_search_black_24 circle 212121
drawable bean_process_edit_background rect FAFAFA
drawable bean_process_edit_background_error rect FFCDD2
drawable bg_dialog_shape rect FFFFFF
drawable btn_fliter circle 9E9E9E
drawable btn_fliter_hl circle F57C00
drawable check circle 388E3C
drawable fade_blue rect 1976D2
drawable fade_red rect D32F2F
drawable filter_off_24 circle 757575
drawable gem circle 8D6E63
drawable gem_white circle FFFFFF
drawable ic_base_bean_in circle 8D6E63
drawable ic_base_dropping circle F57C00
drawable ic_base_warehouse circle 4E342E
drawable ic_c_arrow_gray circle 9E9E9E
drawable ic_check circle 388E3C
drawable ic_cut circle 6D4C41
drawable ic_google_play_service_24dp circle 388E3C
drawable ic_outline_error_outline_24px circle D32F2F
drawable ic_share circle 1976D2
drawable ic_star circle BDBDBD
drawable ic_star_checked circle FBC02D
drawable ic_table_date circle 6D4C41
drawable line_gradient rect 6D4C41
drawable rounded_light_background rect 8D6E63
drawable rounded_medium_background rect 6D4C41
drawable rounded_heavy_background rect 3E2723
drawable shape_connection_bluetooth rect EFEBE9
drawable shape_connection_bluetooth_2 rect 1565C0
drawable shape_dot_brown circle 6D4C41
drawable shape_dot_orange circle F57C00
drawable shape_dot_yellow circle FBC02D
drawable shape_rounddot_blue_10r circle 1976D2
drawable shape_rounddot_orange_10r circle F57C00
drawable shape_rounddot_pink_10r circle EC407A
drawable temperetuer_bg rect F57C00
drawable white_radius_background rect FFFFFF
mipmap device_ok circle 388E3C
mipmap wifi_weak circle F57C00
mipmap fullbatt bar 388E3C 1
mipmap halfupbatt bar 8BC34A .75
mipmap halfbatt bar FBC02D .5
mipmap lowbatt bar F57C00 .25
mipmap nobatt bar D32F2F .08
"""

if __name__ == '__main__':
    res = sys.argv[1] if len(sys.argv) > 1 else 'src/main/res'
    for line in ART.split('\n'):
        if line:
            kind, name, shape, rgb, *frac = line.split()
            png(f'{res}/{kind}/{name}.png', 24, 12 if shape == 'bar' else 24, rgb, shape, float(frac[0]) if frac else 1)
